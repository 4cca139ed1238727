/*
 * Runnable whose kind selects a deferred action on target: recreating an Activity, stepping a list
 * of animations that carry a position and a velocity each frame, loading an emoji font, playing
 * cached WAV chunks, dispatching process pause and stop events, and several single-call UI
 * actions. Kinds 0 and 1 hand part of their work to later handler messages or frames, through
 * posted ActionTask objects and a re-posted frame callback. Kind 3 blocks the calling thread in a
 * loop until PcmPipeline.playerThread no longer points at it.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.o_2;

import app.tts.PcmPipeline;
import app.tts.WavChunk;
import app.tts.WavFileFilter;

import app.tauri.plugin.JSObject;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Arrays;

import B.c_2;
import B.d_2;
import y0.V_2;
import y0.h0_2;

public final class MultiTask implements Runnable {
    public final Object target;
    public final int kind;

    public MultiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                var activity = (Activity) target;
                // An activity that is already finishing is left alone and nothing is recreated.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = d_2.g;
                Method relaunchMethod = d_2.f;
                // From API 28 on, the platform recreate() is used directly, so the reflective path
                // below runs only on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.recreate();
                    return;
                }
                // On API 26 and 27 the reflective relaunch needs relaunchMethod, so without it
                // this falls back to recreate(). This check also guarantees that relaunchMethod is
                // non-null at the invoke below.
                if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && relaunchMethod == null) {
                    activity.recreate();
                    return;
                }
                // d_2.d and d_2.e are the two methods that ActionTask kind 2 invokes, so when both
                // are missing the reflective path is skipped.
                if (d_2.e == null && d_2.d == null) {
                    activity.recreate();
                    return;
                }
                // Relaunch through reflection; any failure falls back to a plain recreate()
                try {
                    Object token = d_2.c.get(activity);
                    if (token != null) {
                        Object activityThread = d_2.b.get(activity);
                        if (activityThread != null) {
                            var application = activity.getApplication();
                            // The callback is registered before any relaunch happens. The posted
                            // ActionTask kind 0 stores token into the callback's field a on a
                            // later handler message.
                            var callback = new c_2(activity);
                            application.registerActivityLifecycleCallbacks(callback);
                            handler.post(new ActionTask(0, callback, token));
                            try {
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                                    relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                            } finally {
                                handler.post(new ActionTask(application, callback, 1, false));
                            }
                            return;
                        }
                    }
                } catch (Throwable th) {
                }
                // Reached when token or activityThread is null, or when any reflective step
                // throws.
                activity.recreate();
            }
            case 1 -> {
                // One frame step: each non-null entry whose start time in activeSimpleAnims has
                // passed is advanced by the elapsed time, and a new frame callback is posted while
                // any entries remain.
                var fc = (U.c_2) ((U.c_2) target).c.e;
                long frameTime = SystemClock.uptimeMillis();
                var dlList = fc.b;
                var activeSimpleAnims = fc.a;
                long ct = SystemClock.uptimeMillis();
                int i = 0;
                while (i < dlList.size()) {
                    var dl = dlList.get(i);
                    if (dl != null) {
                        var lt = activeSimpleAnims.get(dl);
                        // An entry with no recorded time starts at once. An entry with a time
                        // waits until that time is earlier than now, and the time is then removed.
                        boolean delayPassed = lt == null || lt < ct;
                        if (delayPassed) {
                            if (lt != null) {
                                activeSimpleAnims.remove(dl);
                            }
                            long lastFrameTime = dl.f;
                            // On an entry's first frame f is 0, so only the time is recorded and
                            // the current value is reported; movement starts on the next frame.
                            if (lastFrameTime == 0L) {
                                dl.f = frameTime;
                                dl.c(dl.b);
                            } else {
                                dl.f = frameTime;
                                float scale = U.f_2.b().g;
                                // Elapsed time is divided by the duration scale, so 16 ms at scale
                                // 0.5 gives a deltaT of 32. A scale of 0 makes deltaT
                                // Integer.MAX_VALUE.
                                long deltaT = scale == 0.0f ? Integer.MAX_VALUE : (long) ((frameTime - lastFrameTime) / scale);
                                boolean finished = false;
                                // With l set, the entry jumps straight to the target in j.i,
                                // taking any pending k first, and finishes on this frame.
                                if (dl.l) {
                                    if (dl.k != Float.MAX_VALUE) {
                                        dl.j.i = dl.k;
                                        dl.k = Float.MAX_VALUE;
                                    }
                                    dl.b = (float) dl.j.i;
                                    dl.a = 0.0f;
                                    dl.l = false;
                                    finished = true;
                                } else {
                                    // Float.MAX_VALUE in k means no target is pending. A pending
                                    // target takes effect halfway through the step: the first half
                                    // of deltaT runs toward the old target and the second half
                                    // toward k, so a deltaT of 32 gives two steps of 16.
                                    if (dl.k != Float.MAX_VALUE) {
                                        double position = dl.b;
                                        double velocity = dl.a;
                                        long halfDelta = deltaT / 2;
                                        var ch = dl.j.a(position, velocity, halfDelta);
                                        dl.j.i = dl.k;
                                        dl.k = Float.MAX_VALUE;
                                        ch = dl.j.a(ch.a, ch.b, halfDelta);
                                        dl.b = (float) ch.a;
                                        dl.a = (float) ch.b;
                                    } else {
                                        var ch2 = dl.j.a(dl.b, dl.a, deltaT);
                                        dl.b = (float) ch2.a;
                                        dl.a = (float) ch2.b;
                                    }
                                    // Clamping to plus or minus Float.MAX_VALUE turns an infinite
                                    // result into a finite one before the rest test.
                                    dl.b = Math.min(dl.b, Float.MAX_VALUE);
                                    dl.b = Math.max(dl.b, -Float.MAX_VALUE);
                                    // At rest once both velocity and distance to the target are under their thresholds
                                    float currentValue = dl.b;
                                    float currentVelocity = dl.a;
                                    var force = dl.j;
                                    if (Math.abs(currentVelocity) < force.e && Math.abs(currentValue - (float) force.i) < force.d) {
                                        dl.b = (float) dl.j.i;
                                        dl.a = 0.0f;
                                        finished = true;
                                    }
                                }
                                dl.b = Math.min(dl.b, Float.MAX_VALUE);
                                dl.b = Math.max(dl.b, -Float.MAX_VALUE);
                                dl.c(dl.b);
                                if (finished) {
                                    // A finished entry is removed from the owner's map. Its slot
                                    // in the owner's list is set to null rather than removed, so
                                    // the indexes of an ongoing pass stay valid, and owner.f marks
                                    // that compaction is due. f is reset to 0, so a restart begins
                                    // with a first-frame step.
                                    var onEndHandlers = dl.h;
                                    dl.e = false;
                                    var owner = U.f_2.b();
                                    owner.a.remove(dl);
                                    var callbacks = owner.b;
                                    int position = callbacks.indexOf(dl);
                                    if (position >= 0) {
                                        callbacks.set(position, null);
                                        owner.f = true;
                                    }
                                    dl.f = 0L;
                                    int handlerAmount = 0;
                                    while (true) {
                                        if (handlerAmount < onEndHandlers.size()) {
                                            if (onEndHandlers.get(handlerAmount) != null) {
                                                onEndHandlers.get(handlerAmount).getClass();
                                                throw new ClassCastException();
                                            }
                                            handlerAmount++;
                                        } else {
                                            // Null end handlers are removed from the back of the
                                            // list, so the indexes not yet visited do not shift.
                                            for (int emptyHandlers = onEndHandlers.size() - 1; emptyHandlers >= 0; emptyHandlers--) {
                                                if (onEndHandlers.get(emptyHandlers) == null) {
                                                    onEndHandlers.remove(emptyHandlers);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    i++;
                }
                // Null slots are compacted once after the pass, back to front. On API 33 and up,
                // if no entries remain, the duration-scale listener is unregistered and its holder
                // cleared.
                if (fc.f) {
                    for (i = dlList.size() - 1; i >= 0; i--) {
                        if (dlList.get(i) == null) {
                            dlList.remove(i);
                        }
                    }
                    if (dlList.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        var holder = fc.h;
                        ValueAnimator.unregisterDurationScaleChangeListener((U.a_2) holder.e);
                        holder.e = null;
                    }
                    fc.f = false;
                }
                // The next frame is requested only while entries remain, so the loop stops on its
                // own once every animation has finished.
                if (dlList.size() > 0) {
                    var frameHolder = fc.e;
                    var frameTask = fc.d;
                    ((Choreographer) frameHolder.e).postFrameCallback(new U.b_2(frameTask));
                }
            }
            case 2 -> {
                var task = (V.t_2) target;
                // If task.h is null under task.d, no callback waits for a result, so no font is
                // fetched.
                synchronized (task.d) {
                    if (task.h == null) {
                        return;
                    }
                }
                try {
                    K.k_2 font = task.c();
                    int resultCode = font.f;
                    if (resultCode == 2) {
                        synchronized (task.d) {
                        }
                    }
                    // Any non-zero result code becomes an exception, and the outer catch reports
                    // it through callback.o.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    F0.a_2 metadata;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        var fonts = new K.k_2[]{font};
                        J0.f_2.e("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = F.i.a.f(task.a, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = h0_2.r(task.a, font.a);
                        // A null buffer or null typeface also ends in the failure path.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new F0.a_2(typeface, V_2.v(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under task.d, so the value used is the one
                    // current after loading. task.b() runs after both success and failure.
                    synchronized (task.d) {
                        var callback = task.h;
                        if (callback != null) {
                            callback.r(metadata);
                        }
                    }
                    task.b();
                    return;
                } catch (Throwable failure) {
                    synchronized (task.d) {
                        var callback = task.h;
                        if (callback != null) {
                            callback.o(failure);
                        }
                    }
                    task.b();
                }
            }
            case 3 -> pumpAudioChunks();
            case 4 -> {
                var p = (ProcessLifecycleOwner) target;
                var m = p.i;
                // ON_PAUSE is dispatched when p.e is zero, and the pause is recorded in p.f.
                // ON_STOP needs both p.d at zero and that recorded pause, so in this task a stop
                // is never dispatched before a pause.
                if (p.e == 0) {
                    p.f = true;
                    m.d(o_2.ON_PAUSE);
                }
                if (p.d == 0 && p.f) {
                    m.d(o_2.ON_STOP);
                    p.g = true;
                }
            }
            case 5 -> {
                var s = (b.f_2)target;
                Runnable r = s.e;
                // s.e runs once and is cleared only afterwards, so if it throws it stays set.
                if (r != null) {
                    r.run();
                    s.e = null;
                }
            }
            case 6 -> {
                b.k_2.b((b.k_2)target);
            }
            case 7 -> {
                MaterialButton.a((MaterialButton)target);
            }
            case 8 -> ((CarouselLayoutManager)target).m0();
            case 9 -> {
                var view = (View)target;
                // Asks the input method to show the soft keyboard for this view, with
                // SHOW_IMPLICIT.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
            case 10 -> {
                var task = (g1.d_2)target;
                // c is cleared first. While v.i is non-null and its f() returns true, task.a runs
                // again with task.b; otherwise task.b is applied through v.r, but only when v.h is
                // 2.
                task.c=false;
                var v = (SideSheetBehavior<?>)task.e;
                var d = v.i;
                if (d != null && d.f()) {
                    task.a(task.b);
                } else if (v.h == 2) {
                    v.r(task.b);
                }
            }
            case 11 -> {
                var ddt = (y1.d_2) target;
                ddt.t(true);
            }
            case 12 -> {
                var f = (y1.k_2)target;
                // The popup's current showing state is passed to f.t and also stored in f.m.
                var opened = f.h.isPopupShowing();
                f.t(opened);
                f.m = opened;
            }
            // Every kind above 12 ends up here and requests a new layout of the TextInputLayout's
            // h view.
            default -> ((TextInputLayout)target).h.requestLayout();
        }
    }

    // Picks up numbered WAV chunk files ("000000_<n>.wav", ...) in order and plays them while this thread is the worker
    private void pumpAudioChunks() {
        var s = (PcmPipeline)target;
        int chunkIndex = 0;
        long starvingSinceMs = 0L;
        long lastWarnMs = 0L;
        // The loop runs only while this thread is the pipeline's playerThread, so assigning
        // another thread there ends it at the next check.
        while (s.playerThread == Thread.currentThread()) {
            String fileIndex;
            {
                var sb = new StringBuilder();
                var index = String.valueOf(chunkIndex);
                L1.d_2.e("<this>", index);
                CharSequence padded;
                // chunkIndex is left-padded to six digits, so 7 becomes "000007" and the prefix
                // "000007_". An index of seven or more digits is used as it is.
                if (6 <= index.length()) {
                    padded = index.subSequence(0, index.length());
                } else {
                    var zeros = new StringBuilder(6);
                    for (int n = index.length(); n < 6; n++) {
                        zeros.append('0');
                    }
                    zeros.append(index);
                    padded = zeros;
                }
                fileIndex = sb.append(padded.toString()).append('_').toString();
            }
            WavChunk chunk = null;
            var files = s.cacheDir.listFiles(new WavFileFilter(fileIndex));
            if (files != null) {
                // Only the first file that matches the prefix is read. A read error is swallowed,
                // which leaves bytes null and no chunk.
                var file = files.length == 0 ? null : files[0];
                if (file != null) {
                    byte[] bytes = null;
                    try {
                        bytes = V_2.w(file);
                    } catch (Exception ignored) {}
                    // A file must hold more than the 44-byte canonical WAV header, and the sample
                    // rate it declares must be positive.
                    if (bytes != null && bytes.length > 44) {
                        // Sample rate from the WAV header, little-endian at offset 24
                        var sampleRate = (bytes[24] & 255) | ((bytes[25] & 255) << 8) | ((bytes[26] & 255) << 16) | ((bytes[27] & 255) << 24);
                        if (sampleRate > 0) {
                            var name = file.getName();
                            L1.d_2.d("getName(...)", name);
                            L1.d_2.e("prefix", fileIndex);
                            // The prefix and ".wav" are stripped, so "000007_3.wav" leaves "3" for
                            // S1.k_2.H. A null result from it drops the file.
                            if (S1.k_2.G(name, fileIndex)) {
                                name = name.substring(fileIndex.length());
                                L1.d_2.d("substring(...)", name);
                            }
                            if (name.endsWith(".wav")) {
                                name = name.substring(0, name.length() - ".wav".length());
                                L1.d_2.d("substring(...)", name);
                            }
                            var index = S1.k_2.H(name);
                            if (index != null) {
                                V_2.d(bytes.length, bytes.length);
                                // The bytes after the 44-byte header become the chunk's PCM
                                // payload.
                                var rawData = Arrays.copyOfRange(bytes, 44, bytes.length);
                                L1.d_2.d("copyOfRange(...)", rawData);
                                chunk = new WavChunk(file, index, rawData, sampleRate);
                            }
                        }
                    }
                }
            }
            // With no usable chunk, the same index is polled again every 20 ms. Starvation is
            // timed from the first miss: an event is sent once more than 10 s have passed, and
            // then at most once every 15 s, so misses starting at 0 s warn at about 10 s and again
            // after about 25 s.
            if (chunk == null) {
                long nowMs = SystemClock.elapsedRealtime();
                if (starvingSinceMs == 0L) {
                    starvingSinceMs = nowMs;
                }
                if (nowMs - starvingSinceMs > 10_000L && nowMs - lastWarnMs > 15_000L) {
                    var event = new JSObject();
                    event.put("requestId", s.requestId);
                    s.plugin.trigger("mobile-tts-audio-starving", event);
                    lastWarnMs = nowMs;
                }
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException ignored) {}
                continue;
            }
            boolean myTurn = false;
            // Ownership is checked again under s.lock before currentChunk is published. If another
            // thread has taken over, this one leaves the loop without playing.
            synchronized (s.lock) {
                if (s.playerThread == Thread.currentThread()) {
                    s.currentChunk = chunk;
                    myTurn = true;
                }
            }
            if (!myTurn) break;
            s.playChunk(chunk);
            // The file is deleted only if this thread still owns playback when playChunk returns.
            // The index then moves on and the starvation timer resets.
            if (s.playerThread == Thread.currentThread()) {
                try {
                    chunk.file.delete();
                } catch (Exception ignored) {}
            }
            ++chunkIndex;
            starvingSinceMs = 0L;
        }
    }
}
