/*
 * Holds the arguments Tauri parses for setNowPlaying; when historyAck is non-null the command only
 * drops those history entry ids and ignores title, subtitle and historyContext.
 */
package com.obtalio.mobiletts;

import app.tauri.annotation.InvokeArg;

/** Arguments for setNowPlaying: notification title/subtitle, reading-history context, or
    reading-history entry ids to drop. */
@InvokeArg
public final class SetNowPlayingArgs {
  public String title;
  private String subtitle;

  private String[] historyAck;

  /**
   * Raw JSON text; setNowPlaying parses it and stores null when it is absent or unparsable.
   */
  private String historyContext;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String value) {
    title = value;
  }

  public String[] getHistoryAck() {
      return historyAck;
  }

  public void setHistoryAck(final String[] value) {
    historyAck = value;
  }

  public String getHistoryContext() {
    return historyContext;
  }

  public void setHistoryContext(final String value) {
    historyContext = value;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(final String value) {
    subtitle = value;
  }
}
