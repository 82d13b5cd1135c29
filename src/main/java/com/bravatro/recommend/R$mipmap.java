package com.bravatro.recommend;

/**
 * Resource IDs for every mipmap in this package, written by the build tools from the resource
 * folders. Each value packs three fields as 0xPPTTEEEE: package byte 0x7f for the app, type byte
 * 0x0f for mipmap here, and a 16-bit entry index. The fields are static final compile-time
 * constants, so javac copies the number into every class that reads them. A class compiled against
 * one build of this file and run against another gets whatever resource now holds that number.
 * Change the resource folders and rebuild rather than editing values here by hand.
 */
public final class R$mipmap {
  /**
   * Entry index 0x0000 is the first mipmap by name. One ID stands for every density variant of the
   * image, and the system picks the file for the screen when the ID is resolved, so no density
   * appears in the name or the number.
   */
  public static final int app_logo = 0x7f0f0000;

  /**
   * Entries follow the sorted order of names, so app_logo_theme_r takes 0x0001 right after
   * app_logo. Adding or removing any mipmap that sorts earlier shifts every later ID by one, so
   * persisted or hard-coded numbers go stale across builds. Store the name and resolve it with
   * Resources.getIdentifier(name, "mipmap", packageName) if an ID must survive an update.
   */
  public static final int app_logo_theme_r = 0x7f0f0001;

  /**
   * Each field is a constant expression, so it can serve as a case label in a switch over drawable
   * IDs. That holds only while the fields stay final.
   */
  public static final int app_logo_white_r = 0x7f0f0002;

  public static final int bg_btn_learn_click = 0x7f0f0003;

  public static final int bg_carddetails_top = 0x7f0f0004;

  public static final int bg_cardlist_item01 = 0x7f0f0005;

  public static final int bg_cardlist_item02 = 0x7f0f0006;

  public static final int bg_credit_dialog_btn = 0x7f0f0007;

  public static final int bg_homepage_top = 0x7f0f0008;

  public static final int bg_idcard_info = 0x7f0f0009;

  /**
   * Worked split: 0x7f0f000a gives package 0x7f, type 0x0f and entry 0x000a. Entry 0x000a is 10,
   * so this is the eleventh mipmap in name order.
   */
  public static final int bg_inspiration_top = 0x7f0f000a;

  public static final int bg_interaction_head = 0x7f0f000b;

  public static final int bg_interaction_mark_tag = 0x7f0f000c;

  public static final int bg_interaction_news_sticky = 0x7f0f000d;

  public static final int bg_interaction_pk = 0x7f0f000e;

  public static final int bg_interaction_pk_r_b = 0x7f0f000f;

  public static final int bg_interaction_sticky_top = 0x7f0f0010;

  public static final int bg_login_toolbar = 0x7f0f0011;

  public static final int bg_mainpage_top = 0x7f0f0012;

  public static final int bg_minepage_top = 0x7f0f0013;

  public static final int bg_newyear_dialog = 0x7f0f0014;

  public static final int bg_newyear_reward_dialog = 0x7f0f0015;

  public static final int bg_onefinish_fee = 0x7f0f0016;

  public static final int bg_onefinish_nofee = 0x7f0f0017;

  public static final int bg_onehitkill_dialog = 0x7f0f0018;

  public static final int bg_points_bg_top = 0x7f0f0019;

  public static final int bg_points_top = 0x7f0f001a;

  public static final int bg_tabpage_top = 0x7f0f001b;

  public static final int bg_tabpage_top_interaction = 0x7f0f001c;

  /**
   * No ID here is 0, and all are positive ints: the top byte 0x7f leaves the sign bit clear and
   * makes each value at least 0x7f000000. Callers can therefore keep 0 to mean no image, the value
   * View.setBackgroundResource treats as clearing.
   */
  public static final int dialog_close_icon = 0x7f0f001d;

  /**
   * A name that is a prefix of another sorts first, so home_bottom_show gets 0x001e and
   * home_bottom_show_01 gets 0x001f.
   */
  public static final int home_bottom_show = 0x7f0f001e;

  public static final int home_bottom_show_01 = 0x7f0f001f;

  public static final int home_bottom_view_default = 0x7f0f0020;

  public static final int home_bottom_view_pull = 0x7f0f0021;

  public static final int icon_activity_isnewuser = 0x7f0f0022;

  public static final int icon_activity_nd = 0x7f0f0023;

  public static final int icon_activityaward_award = 0x7f0f0024;

  public static final int icon_activityaward_top = 0x7f0f0025;

  public static final int icon_activitycenter_amount = 0x7f0f0026;

  public static final int icon_activitycenter_reward = 0x7f0f0027;

  public static final int icon_activitydialog_bg = 0x7f0f0028;

  public static final int icon_activityrate_top_bg = 0x7f0f0029;

  public static final int icon_addedit_location = 0x7f0f002a;

  public static final int icon_address_copy = 0x7f0f002b;

  public static final int icon_address_edit = 0x7f0f002c;

  public static final int icon_address_empty = 0x7f0f002d;

  public static final int icon_app_name = 0x7f0f002e;

  public static final int icon_auth_addressinfo = 0x7f0f002f;

  public static final int icon_auth_bz = 0x7f0f0030;

  public static final int icon_auth_close = 0x7f0f0031;

  public static final int icon_auth_dcd = 0x7f0f0032;

  public static final int icon_auth_dy = 0x7f0f0033;

  public static final int icon_auth_enterprise_close = 0x7f0f0034;

  public static final int icon_auth_enterprise_empower = 0x7f0f0035;

  public static final int icon_auth_enterprise_success = 0x7f0f0036;

  public static final int icon_auth_enterprise_tip = 0x7f0f0037;

  public static final int icon_auth_ks = 0x7f0f0038;

  public static final int icon_auth_logo = 0x7f0f0039;

  public static final int icon_auth_tb = 0x7f0f003a;

  public static final int icon_auth_tip = 0x7f0f003b;

  public static final int icon_auth_tx = 0x7f0f003c;

  public static final int icon_auth_wb = 0x7f0f003d;

  public static final int icon_auth_xhs = 0x7f0f003e;

  public static final int icon_authentication_card01 = 0x7f0f003f;

  public static final int icon_authentication_card02 = 0x7f0f0040;

  public static final int icon_authentication_close = 0x7f0f0041;

  public static final int icon_authentication_safe = 0x7f0f0042;

  public static final int icon_authenticationinfo_logo = 0x7f0f0043;

  public static final int icon_authfail_top = 0x7f0f0044;

  public static final int icon_authorize_tips = 0x7f0f0045;

  public static final int icon_award_process = 0x7f0f0046;

  public static final int icon_backhaul_edit = 0x7f0f0047;

  public static final int icon_backhaul_explain = 0x7f0f0048;

  public static final int icon_backhaul_guide_xhs = 0x7f0f0049;

  public static final int icon_bankinfo_op = 0x7f0f004a;

  public static final int icon_bindbank_camera = 0x7f0f004b;

  public static final int icon_card_authfail = 0x7f0f004c;

  public static final int icon_card_guide = 0x7f0f004d;

  public static final int icon_card_reauth = 0x7f0f004e;

  public static final int icon_card_sign = 0x7f0f004f;

  public static final int icon_card_tb_sign = 0x7f0f0050;

  public static final int icon_card_update = 0x7f0f0051;

  public static final int icon_cardlist_copy = 0x7f0f0052;

  public static final int icon_cb01_select = 0x7f0f0053;

  public static final int icon_cb01_unselect = 0x7f0f0054;

  public static final int icon_cb_editaddress_select = 0x7f0f0055;

  public static final int icon_cb_editaddress_unselect = 0x7f0f0056;

  public static final int icon_cb_select = 0x7f0f0057;

  public static final int icon_cb_unselect = 0x7f0f0058;

  public static final int icon_channel_empty = 0x7f0f0059;

  public static final int icon_chat_input_keyboard = 0x7f0f005a;

  public static final int icon_claimguide_left = 0x7f0f005b;

  public static final int icon_claimguide_op_bg = 0x7f0f005c;

  public static final int icon_claimguide_right = 0x7f0f005d;

  public static final int icon_claimguide_tip_bg = 0x7f0f005e;

  public static final int icon_community_new = 0x7f0f005f;

  public static final int icon_credit_dialog_top = 0x7f0f0060;

  public static final int icon_details_bz = 0x7f0f0061;

  public static final int icon_details_dcd = 0x7f0f0062;

  public static final int icon_details_dy = 0x7f0f0063;

  public static final int icon_details_dy_tob = 0x7f0f0064;

  public static final int icon_details_ks = 0x7f0f0065;

  public static final int icon_details_ks_tob = 0x7f0f0066;

  public static final int icon_details_tb = 0x7f0f0067;

  public static final int icon_details_tx = 0x7f0f0068;

  public static final int icon_details_wb = 0x7f0f0069;

  public static final int icon_details_wb_tob = 0x7f0f006a;

  public static final int icon_details_xhs = 0x7f0f006b;

  public static final int icon_details_xhs_tob = 0x7f0f006c;

  public static final int icon_details_zh = 0x7f0f006d;

  public static final int icon_dialog_cancelauth_top = 0x7f0f006e;

  public static final int icon_dialog_close = 0x7f0f006f;

  public static final int icon_dialog_close_credit = 0x7f0f0070;

  public static final int icon_donefee_01 = 0x7f0f0071;

  public static final int icon_donefee_02 = 0x7f0f0072;

  public static final int icon_donefee_op = 0x7f0f0073;

  public static final int icon_donenofee_05 = 0x7f0f0074;

  public static final int icon_donenofee_op = 0x7f0f0075;

  public static final int icon_empty_img_cards = 0x7f0f0076;

  public static final int icon_empty_img_news = 0x7f0f0077;

  public static final int icon_enterprise_auth_fail = 0x7f0f0078;

  public static final int icon_enterprise_auth_overtime = 0x7f0f0079;

  public static final int icon_enterprise_auth_success = 0x7f0f007a;

  /**
   * The two-digit suffixes keep guide01 to guide05 in numeric order with consecutive IDs 0x007b to
   * 0x007f. Arithmetic on these IDs stays valid only while no other name sorts between them.
   */
  public static final int icon_faq_guide01 = 0x7f0f007b;

  public static final int icon_faq_guide02 = 0x7f0f007c;

  public static final int icon_faq_guide03 = 0x7f0f007d;

  public static final int icon_faq_guide04 = 0x7f0f007e;

  public static final int icon_faq_guide05 = 0x7f0f007f;

  public static final int icon_finclip_load = 0x7f0f0080;

  public static final int icon_gallery_pics = 0x7f0f0081;

  public static final int icon_guide_hand = 0x7f0f0082;

  public static final int icon_guide_line01 = 0x7f0f0083;

  public static final int icon_guide_line02 = 0x7f0f0084;

  public static final int icon_guide_line03 = 0x7f0f0085;

  public static final int icon_guide_start = 0x7f0f0086;

  public static final int icon_guide_step01 = 0x7f0f0087;

  public static final int icon_guide_step02 = 0x7f0f0088;

  public static final int icon_guide_step03 = 0x7f0f0089;

  /**
   * This name sorts before the icon_home_ entries because the comparison is character by character
   * and '_' (0x5f) is lower than 'e' (0x65). The ordering uses the names exactly as spelled.
   */
  public static final int icon_hom_more = 0x7f0f008a;

  public static final int icon_home_guide_lggc_01 = 0x7f0f008b;

  public static final int icon_home_guide_lggc_02 = 0x7f0f008c;

  public static final int icon_home_guide_step01 = 0x7f0f008d;

  public static final int icon_home_guide_xrzq_01 = 0x7f0f008e;

  public static final int icon_home_guide_xrzq_02 = 0x7f0f008f;

  public static final int icon_home_ishare = 0x7f0f0090;

  public static final int icon_home_ishare_01 = 0x7f0f0091;

  public static final int icon_home_isnew = 0x7f0f0092;

  public static final int icon_home_newuser_guide = 0x7f0f0093;

  public static final int icon_home_platform_auth_guide = 0x7f0f0094;

  public static final int icon_home_platform_down = 0x7f0f0095;

  public static final int icon_home_platform_up = 0x7f0f0096;

  public static final int icon_home_scan = 0x7f0f0097;

  public static final int icon_home_search = 0x7f0f0098;

  public static final int icon_home_select_down = 0x7f0f0099;

  public static final int icon_home_serious = 0x7f0f009a;

  public static final int icon_home_shawde_des01 = 0x7f0f009b;

  public static final int icon_home_shawde_des02 = 0x7f0f009c;

  public static final int icon_home_shawde_step01 = 0x7f0f009d;

  public static final int icon_home_tob_add = 0x7f0f009e;

  public static final int icon_home_tob_empty = 0x7f0f009f;

  public static final int icon_home_tob_goto = 0x7f0f00a0;

  public static final int icon_home_tob_logo = 0x7f0f00a1;

  public static final int icon_home_tob_more = 0x7f0f00a2;

  public static final int icon_home_tob_more_down = 0x7f0f00a3;

  public static final int icon_home_tob_more_up = 0x7f0f00a4;

  public static final int icon_home_tob_search = 0x7f0f00a5;

  public static final int icon_home_tob_time = 0x7f0f00a6;

  public static final int icon_home_toblogo = 0x7f0f00a7;

  public static final int icon_home_unselect_down = 0x7f0f00a8;

  public static final int icon_home_unselect_up = 0x7f0f00a9;

  public static final int icon_img_add = 0x7f0f00aa;

  public static final int icon_img_delete = 0x7f0f00ab;

  public static final int icon_img_error = 0x7f0f00ac;

  public static final int icon_img_place = 0x7f0f00ad;

  public static final int icon_img_upload = 0x7f0f00ae;

  public static final int icon_inspiration_more = 0x7f0f00af;

  public static final int icon_inspiration_video = 0x7f0f00b0;

  public static final int icon_interaction_answer = 0x7f0f00b1;

  public static final int icon_interaction_collection_check = 0x7f0f00b2;

  public static final int icon_interaction_collection_default = 0x7f0f00b3;

  public static final int icon_interaction_fire = 0x7f0f00b4;

  public static final int icon_interaction_light = 0x7f0f00b5;

  public static final int icon_interaction_marktag_star = 0x7f0f00b6;

  public static final int icon_interaction_news = 0x7f0f00b7;

  public static final int icon_interaction_news_type01 = 0x7f0f00b8;

  public static final int icon_interaction_news_type02 = 0x7f0f00b9;

  public static final int icon_interaction_news_type03 = 0x7f0f00ba;

  public static final int icon_interaction_official = 0x7f0f00bb;

  public static final int icon_interaction_pk = 0x7f0f00bc;

  public static final int icon_interaction_pk_b_select = 0x7f0f00bd;

  public static final int icon_interaction_pk_b_win = 0x7f0f00be;

  public static final int icon_interaction_pk_ing = 0x7f0f00bf;

  public static final int icon_interaction_pk_r_select = 0x7f0f00c0;

  public static final int icon_interaction_pk_r_win = 0x7f0f00c1;

  public static final int icon_interaction_pk_reward = 0x7f0f00c2;

  public static final int icon_interaction_publish = 0x7f0f00c3;

  public static final int icon_interaction_q_flag = 0x7f0f00c4;

  public static final int icon_interaction_recommend = 0x7f0f00c5;

  public static final int icon_interaction_tie = 0x7f0f00c6;

  /**
   * This entry sits after icon_interaction_tie and not among the other collection icons, because
   * its name is sorted as spelled and "interc" follows "intera". Renaming it would move it and
   * renumber every entry between its old and new positions.
   */
  public static final int icon_intercation_collection_anim = 0x7f0f00c7;

  public static final int icon_invitetobeta_top = 0x7f0f00c8;

  public static final int icon_koc_notice = 0x7f0f00c9;

  public static final int icon_koctrack_empty = 0x7f0f00ca;

  public static final int icon_login_close = 0x7f0f00cb;

  public static final int icon_login_logo = 0x7f0f00cc;

  public static final int icon_login_type = 0x7f0f00cd;

  public static final int icon_login_wechat = 0x7f0f00ce;

  public static final int icon_logoff_fail = 0x7f0f00cf;

  public static final int icon_logoff_success = 0x7f0f00d0;

  public static final int icon_mask_select = 0x7f0f00d1;

  public static final int icon_mask_up = 0x7f0f00d2;

  public static final int icon_mine_association = 0x7f0f00d3;

  public static final int icon_mine_camera = 0x7f0f00d4;

  public static final int icon_mine_cards_more = 0x7f0f00d5;

  public static final int icon_mine_customer = 0x7f0f00d6;

  public static final int icon_mine_enterprise_fail = 0x7f0f00d7;

  public static final int icon_mine_enterprise_issign = 0x7f0f00d8;

  public static final int icon_mine_enterprise_sign = 0x7f0f00d9;

  public static final int icon_mine_enterprise_timeout = 0x7f0f00da;

  public static final int icon_mine_eye_close = 0x7f0f00db;

  public static final int icon_mine_eye_open = 0x7f0f00dc;

  public static final int icon_mine_feedback = 0x7f0f00dd;

  public static final int icon_mine_guide = 0x7f0f00de;

  public static final int icon_mine_guide_01 = 0x7f0f00df;

  public static final int icon_mine_head = 0x7f0f00e0;

  public static final int icon_mine_height = 0x7f0f00e1;

  public static final int icon_mine_miniproguide = 0x7f0f00e2;

  public static final int icon_mine_more = 0x7f0f00e3;

  public static final int icon_mine_official = 0x7f0f00e4;

  public static final int icon_mine_phone = 0x7f0f00e5;

  public static final int icon_mine_platform_more = 0x7f0f00e6;

  public static final int icon_mine_reputation = 0x7f0f00e7;

  public static final int icon_mine_settlein = 0x7f0f00e8;

  public static final int icon_mine_size = 0x7f0f00e9;

  public static final int icon_mine_tob_user = 0x7f0f00ea;

  public static final int icon_mine_todo_guide = 0x7f0f00eb;

  public static final int icon_mine_todo_point = 0x7f0f00ec;

  public static final int icon_mine_user_status = 0x7f0f00ed;

  public static final int icon_mine_userswitch = 0x7f0f00ee;

  public static final int icon_mine_userswitch_tob = 0x7f0f00ef;

  public static final int icon_mine_weight = 0x7f0f00f0;

  public static final int icon_mpaas_title_more = 0x7f0f00f1;

  public static final int icon_new_to_answer = 0x7f0f00f2;

  public static final int icon_new_to_like = 0x7f0f00f3;

  public static final int icon_news_clear = 0x7f0f00f4;

  public static final int icon_news_hd = 0x7f0f00f5;

  public static final int icon_news_pt = 0x7f0f00f6;

  public static final int icon_news_tob_clean = 0x7f0f00f7;

  public static final int icon_news_zj = 0x7f0f00f8;

  public static final int icon_newyear_rob = 0x7f0f00f9;

  public static final int icon_notice_activity = 0x7f0f00fa;

  public static final int icon_notice_bz = 0x7f0f00fb;

  public static final int icon_notice_collection = 0x7f0f00fc;

  public static final int icon_notice_dcd = 0x7f0f00fd;

  public static final int icon_notice_dy = 0x7f0f00fe;

  /**
   * Entry 0x00ff, which is 255, is the last index that fits in one byte, and the next entry is
   * 0x0100. The entry field is 16 bits wide, so the carry stays in the low half and the type byte
   * remains 0x0f. One type can hold 65536 entries.
   */
  public static final int icon_notice_empty = 0x7f0f00ff;

  public static final int icon_notice_ks = 0x7f0f0100;

  public static final int icon_notice_tb = 0x7f0f0101;

  public static final int icon_notice_tx = 0x7f0f0102;

  public static final int icon_notice_wb = 0x7f0f0103;

  public static final int icon_notice_xhs = 0x7f0f0104;

  public static final int icon_noticecollection_tips = 0x7f0f0105;

  public static final int icon_noticedetails_claim = 0x7f0f0106;

  public static final int icon_noticedetails_customer = 0x7f0f0107;

  public static final int icon_noticedetails_down = 0x7f0f0108;

  public static final int icon_noticedetails_sp = 0x7f0f0109;

  public static final int icon_noticedetails_tip = 0x7f0f010a;

  public static final int icon_noticedetails_tw = 0x7f0f010b;

  public static final int icon_noticegroup_bg01 = 0x7f0f010c;

  public static final int icon_noticegroup_bg02 = 0x7f0f010d;

  public static final int icon_noticegroup_download = 0x7f0f010e;

  public static final int icon_noticegroup_share01 = 0x7f0f010f;

  public static final int icon_noticegroup_share02 = 0x7f0f0110;

  public static final int icon_noticegroup_share_tips = 0x7f0f0111;

  public static final int icon_noticeshare_bz = 0x7f0f0112;

  public static final int icon_noticeshare_dy = 0x7f0f0113;

  public static final int icon_noticeshare_ks = 0x7f0f0114;

  public static final int icon_noticeshare_tb = 0x7f0f0115;

  public static final int icon_noticeshare_wb = 0x7f0f0116;

  public static final int icon_noticeshare_xhs = 0x7f0f0117;

  public static final int icon_notify_activity_img = 0x7f0f0118;

  public static final int icon_notify_dialog = 0x7f0f0119;

  public static final int icon_notify_invate_img = 0x7f0f011a;

  public static final int icon_nps_finish = 0x7f0f011b;

  public static final int icon_onehitkill_dialog = 0x7f0f011c;

  public static final int icon_op_ok = 0x7f0f011d;

  public static final int icon_other_head = 0x7f0f011e;

  public static final int icon_phone_code_down = 0x7f0f011f;

  public static final int icon_pk_success_dialog_top = 0x7f0f0120;

  public static final int icon_platform_default = 0x7f0f0121;

  public static final int icon_points_alarm = 0x7f0f0122;

  public static final int icon_points_coin = 0x7f0f0123;

  public static final int icon_points_coins = 0x7f0f0124;

  public static final int icon_points_feed = 0x7f0f0125;

  public static final int icon_points_lottery = 0x7f0f0126;

  public static final int icon_points_publish = 0x7f0f0127;

  public static final int icon_points_rule = 0x7f0f0128;

  public static final int icon_points_seeds = 0x7f0f0129;

  public static final int icon_points_spring_img = 0x7f0f012a;

  public static final int icon_popup_broken = 0x7f0f012b;

  public static final int icon_popup_down = 0x7f0f012c;

  public static final int icon_popup_point = 0x7f0f012d;

  public static final int icon_popup_up = 0x7f0f012e;

  public static final int icon_power_wallet = 0x7f0f012f;

  public static final int icon_project_default = 0x7f0f0130;

  public static final int icon_project_inreview = 0x7f0f0131;

  public static final int icon_project_invate = 0x7f0f0132;

  public static final int icon_project_process = 0x7f0f0133;

  public static final int icon_project_recruit = 0x7f0f0134;

  public static final int icon_project_refuse = 0x7f0f0135;

  public static final int icon_pwd_hide = 0x7f0f0136;

  public static final int icon_pwd_show = 0x7f0f0137;

  public static final int icon_record_rate_down = 0x7f0f0138;

  public static final int icon_record_rate_point_select = 0x7f0f0139;

  public static final int icon_record_rate_point_unselect = 0x7f0f013a;

  public static final int icon_reward_query = 0x7f0f013b;

  public static final int icon_scan_bg = 0x7f0f013c;

  public static final int icon_scan_line = 0x7f0f013d;

  public static final int icon_score_answer = 0x7f0f013e;

  public static final int icon_score_bg = 0x7f0f013f;

  public static final int icon_score_empty = 0x7f0f0140;

  public static final int icon_score_question = 0x7f0f0141;

  public static final int icon_screen_select = 0x7f0f0142;

  public static final int icon_sd_activity_close = 0x7f0f0143;

  public static final int icon_sd_music_play = 0x7f0f0144;

  public static final int icon_sd_music_stop = 0x7f0f0145;

  public static final int icon_settlein_fail = 0x7f0f0146;

  public static final int icon_share_appname = 0x7f0f0147;

  public static final int icon_share_download = 0x7f0f0148;

  public static final int icon_share_friend = 0x7f0f0149;

  public static final int icon_share_pyq = 0x7f0f014a;

  public static final int icon_share_top = 0x7f0f014b;

  public static final int icon_share_wechat = 0x7f0f014c;

  public static final int icon_snow_01 = 0x7f0f014d;

  public static final int icon_snow_02 = 0x7f0f014e;

  public static final int icon_snow_03 = 0x7f0f014f;

  public static final int icon_snow_04 = 0x7f0f0150;

  public static final int icon_snow_05 = 0x7f0f0151;

  public static final int icon_snow_06 = 0x7f0f0152;

  public static final int icon_springreward_no = 0x7f0f0153;

  public static final int icon_submit_success = 0x7f0f0154;

  public static final int icon_taobcard_status = 0x7f0f0155;

  public static final int icon_task_more_select = 0x7f0f0156;

  public static final int icon_task_more_unselect = 0x7f0f0157;

  public static final int icon_tb_down = 0x7f0f0158;

  public static final int icon_tb_tobind = 0x7f0f0159;

  public static final int icon_tb_up = 0x7f0f015a;

  public static final int icon_temporaryactivity_02_g = 0x7f0f015b;

  public static final int icon_toast_error = 0x7f0f015c;

  public static final int icon_toast_fail = 0x7f0f015d;

  public static final int icon_toast_success = 0x7f0f015e;

  public static final int icon_toast_warn = 0x7f0f015f;

  public static final int icon_tob_ticket = 0x7f0f0160;

  public static final int icon_todo_warn = 0x7f0f0161;

  public static final int icon_toolbar_left = 0x7f0f0162;

  /**
   * tip01 through tip08 run consecutively from 0x0163 to 0x016a. Stepping from one to the next by
   * adding 1 works only while no new name sorts inside that range.
   */
  public static final int icon_upcard_tip01 = 0x7f0f0163;

  public static final int icon_upcard_tip02 = 0x7f0f0164;

  public static final int icon_upcard_tip03 = 0x7f0f0165;

  public static final int icon_upcard_tip04 = 0x7f0f0166;

  public static final int icon_upcard_tip05 = 0x7f0f0167;

  public static final int icon_upcard_tip06 = 0x7f0f0168;

  public static final int icon_upcard_tip07 = 0x7f0f0169;

  public static final int icon_upcard_tip08 = 0x7f0f016a;

  public static final int icon_update_search = 0x7f0f016b;

  public static final int icon_updatedialog_top = 0x7f0f016c;

  public static final int icon_upidcard_error = 0x7f0f016d;

  public static final int icon_upidcard_right = 0x7f0f016e;

  public static final int icon_uplink_heart = 0x7f0f016f;

  public static final int icon_uplink_search = 0x7f0f0170;

  public static final int icon_uplink_success = 0x7f0f0171;

  public static final int icon_uploadbusinesslicense_example = 0x7f0f0172;

  public static final int icon_uploadimg_add = 0x7f0f0173;

  public static final int icon_uploadimg_delete = 0x7f0f0174;

  public static final int icon_video_player = 0x7f0f0175;

  public static final int icon_wallet_bg = 0x7f0f0176;

  public static final int icon_wallet_rule = 0x7f0f0177;

  public static final int icon_walletupdate_step_default = 0x7f0f0178;

  public static final int icon_walletupdate_step_over = 0x7f0f0179;

  public static final int icon_walletupdate_step_unover = 0x7f0f017a;

  public static final int icon_warm_server01 = 0x7f0f017b;

  public static final int icon_warm_server02 = 0x7f0f017c;

  public static final int icon_white_more = 0x7f0f017d;

  public static final int icon_withdraw_fail = 0x7f0f017e;

  public static final int icon_withdraw_success = 0x7f0f017f;

  public static final int icon_work_close = 0x7f0f0180;

  public static final int icon_work_empty = 0x7f0f0181;

  public static final int icon_work_img = 0x7f0f0182;

  public static final int icon_work_keep_day = 0x7f0f0183;

  public static final int icon_work_time = 0x7f0f0184;

  public static final int icon_work_video = 0x7f0f0185;

  public static final int icon_workpage_close = 0x7f0f0186;

  public static final int icon_wxcode_bg = 0x7f0f0187;

  public static final int img_temporaryactivity_01 = 0x7f0f0188;

  public static final int img_temporaryactivity_02 = 0x7f0f0189;

  public static final int img_work_activity_nd = 0x7f0f018a;

  public static final int lib_update_app_close = 0x7f0f018b;

  public static final int lib_update_app_update_icon = 0x7f0f018c;

  /**
   * Every mipmap name shares this single type table and numbering, whatever its prefix.
   */
  public static final int qrcode_default_grid_scan_line = 0x7f0f018d;

  /**
   * This is the last mipmap. Entry 0x018e is 398, so the table holds 399 entries, 0x0000 through
   * 0x018e. Plurals use type byte 0x10 and number their own entries from 0 again, not onward from
   * this one.
   */
  public static final int qrcode_default_scan_line = 0x7f0f018e;

  /**
   * The class only carries constants and is never instantiated, so callers read the fields
   * statically.
   */
  private R$mipmap() {}
}
