package com.obtalio.mobiletts;

import app.tauri.annotation.InvokeArg;

/** Arguments accepted by the native Android TextToSpeech backed TTS engine. */
@InvokeArg
public final class SpeakArgs {
  private int requestId;
  private int startIndex;
  /**
   * These defaults apply when the caller omits the field. speak clamps volume to 0..1 and rate to
   * 1..2.
   */
  private float volume = 1f;
  private float rate = 1f;
  /**
   * speak trims each sentence and drops the blank ones; each kept sentence keeps its position,
   * numbered from startIndex.
   */
  public String[] sentences;

  public int getRequestId() {
    return requestId;
  }

  public void setRequestId(final int value) {
    requestId = value;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public void setStartIndex(final int value) {
    startIndex = value;
  }

  public float getVolume() {
    return volume;
  }

  public void setVolume(final float value) {
    volume = value;
  }

  public float getRate() {
    return rate;
  }

  public void setRate(final float value) {
    rate = value;
  }

  public String[] getSentences() {
    return sentences;
  }

  public void setSentences(final String[] value) {
    sentences = value;
  }
}
