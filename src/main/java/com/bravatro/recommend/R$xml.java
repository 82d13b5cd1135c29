package com.bravatro.recommend;

/**
 * XML resource IDs under type byte 0x15, with the same 0xPPTTEEEE layout as the other types.
 * Resources.getXml returns a parser over the compiled file for each ID.
 */
public final class R$xml {
  public static final int file_paths = 0x7f150000;

  public static final int file_paths_public = 0x7f150001;

  public static final int filepaths = 0x7f150002;

  public static final int fin_applet_custom_provider_paths = 0x7f150003;

  public static final int fin_applet_provider_paths = 0x7f150004;

  public static final int fin_nfc_tech_list = 0x7f150005;

  public static final int network_security_config = 0x7f150006;

  public static final int new_app_file_paths = 0x7f150007;

  public static final int ps_file_paths = 0x7f150008;

  public static final int standalone_badge = 0x7f150009;

  public static final int standalone_badge_gravity_bottom_end = 0x7f15000a;

  public static final int standalone_badge_gravity_bottom_start = 0x7f15000b;

  public static final int standalone_badge_gravity_top_start = 0x7f15000c;

  public static final int standalone_badge_offset = 0x7f15000d;

  public static final int web_files_paths = 0x7f15000e;

  private R$xml() {}
}
