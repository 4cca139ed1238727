/*
 * Checks the process lifecycle owner's pause path and two task classes by setting their fields
 * directly and running them on Robolectric's main looper.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.o_2;

import app.tasks.ActionTask;
import app.tasks.MultiTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
  @Test
  public void processLifecycleResumesThenPausesAndStops() {
    final ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
    final List<o_2> seen = new ArrayList<>();
    // The registry from f keeps this observer, which records every event it is handed.
    owner.f().a((source, event) -> seen.add(event));
    owner.h = new Handler(Looper.getMainLooper());
    owner.b();
    owner.e = 0;
    owner.d = 0;
    // With e and d set to 0 after b(), running j should hand on pause and stop after the resume.
    owner.j.run();
    assertEquals(List.of(o_2.ON_RESUME, o_2.ON_PAUSE, o_2.ON_STOP), seen);
    assertTrue(owner.g);
  }

  @Test
  public void laterResumeCancelsThePendingPause() {
    final ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
    owner.h = new Handler(Looper.getMainLooper());
    owner.b();
    owner.e = 0;
    owner.h.postDelayed(owner.j, 700);
    // A second b() while j is still posted should take it off the handler.
    owner.b();
    assertFalse(owner.h.hasCallbacks(owner.j));
  }

  @Test
  public void otherKindsRunOnTheirTargets() {
    final b.f_2 pending = new b.f_2();
    final int[] runs = {0};
    pending.e = () -> runs[0]++;
    // Kind 5 runs the pending runnable once and then clears it.
    new MultiTask(5, pending).run();
    assertEquals(1, runs[0]);
    assertNull(pending.e);

    final View view = new View(Robolectric.buildActivity(android.app.Activity.class).setup().get());
    // Kind 9 is expected to show the soft keyboard for the view.
    new MultiTask(9, view).run();
    assertTrue(shadowOf(view.getContext().getSystemService(InputMethodManager.class)).isSoftInputVisible());

    final B.c_2 callback = new B.c_2(null);
    new ActionTask(0, callback, "token").run();
    assertEquals("token", callback.a);

    final Z.W_2 item = new Z.W_2();
    item.c = new Z.a_2();
    final ArrayList<Object> active = new ArrayList<>(List.of(item));
    // The action task should take the item off the active list it was given.
    new ActionTask(new Z.i(), active, item).run();
    assertTrue(active.isEmpty());
  }
}
