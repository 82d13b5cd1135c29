package com.bravatro.recommend;

/**
 * Raw-file IDs under type byte 0x11. Read the bytes with Resources.openRawResource.
 */
public final class R$raw {
  public static final int beep = 0x7f110000;

  public static final int ps_click_music = 0x7f110001;

  public static final int scan_di = 0x7f110002;

  private R$raw() {}
}
