package com.bradatro.board;

public final class R {

	public static final class attr {

		public static final int roundHeight = 0x7f010001;

		public static final int roundWidth = 0x7f010000;

		public static final int border_color = 0x7f010003;

		public static final int border_width = 0x7f010002;

		public static final int maxCollapsedLines = 0x7f010004;

		public static final int animDuration = 0x7f010005;

		public static final int animAlphaStart = 0x7f010006;

		public static final int expandDrawable = 0x7f010007;

		public static final int collapseDrawable = 0x7f010008;

		public static final int cornerRadius = 0x7f010009;

		public static final int colors = 0x7f01000a;

		public static final int texts = 0x7f01000b;

		public static final int direction = 0x7f01000c;

		public static final int gaps = 0x7f01000d;

		public static final int horizonGap = 0x7f01000e;

		public static final int verticalGap = 0x7f01000f;

		public static final int selectedIndex = 0x7f010010;

		public static final int ddunderlineColor = 0x7f010011;

		public static final int dddividerColor = 0x7f010012;

		public static final int ddtextSelectedColor = 0x7f010013;

		public static final int ddtextUnselectedColor = 0x7f010014;

		public static final int ddmenuBackgroundColor = 0x7f010015;

		public static final int ddmaskColor = 0x7f010016;

		public static final int ddmenuTextSize = 0x7f010017;

		public static final int ddmenuSelectedIcon = 0x7f010018;

		public static final int ddmenuUnselectedIcon = 0x7f010019;

		public static final int collapseOrientation = 0x7f01001a;

		public static final int collapseMode = 0x7f01001b;

		public static final int state = 0x7f01001c;

		public static final int collapseDuration = 0x7f01001d;

		public static final int kswThumbDrawable = 0x7f01001e;

		public static final int kswThumbColor = 0x7f01001f;

		public static final int kswThumbMargin = 0x7f010020;

		public static final int kswThumbMarginTop = 0x7f010021;

		public static final int kswThumbMarginBottom = 0x7f010022;

		public static final int kswThumbMarginLeft = 0x7f010023;

		public static final int kswThumbMarginRight = 0x7f010024;

		public static final int kswThumbWidth = 0x7f010025;

		public static final int kswThumbHeight = 0x7f010026;

		public static final int kswThumbRadius = 0x7f010027;

		public static final int kswBackRadius = 0x7f010028;

		public static final int kswBackDrawable = 0x7f010029;

		public static final int kswBackColor = 0x7f01002a;

		public static final int kswFadeBack = 0x7f01002b;

		public static final int kswBackMeasureRatio = 0x7f01002c;

		public static final int kswAnimationDuration = 0x7f01002d;

		public static final int kswTintColor = 0x7f01002e;

		public static final int kswTextOn = 0x7f01002f;

		public static final int kswTextOff = 0x7f010030;

		public static final int kswTextMarginH = 0x7f010031;

		public static final int rollType = 0x7f010032;

		public static final int fromDeg = 0x7f010033;

		public static final int toDeg = 0x7f010034;

		public static final int pivotX = 0x7f010035;

		public static final int pivotY = 0x7f010036;

		public static final int viewwidth = 0x7f010037;

		public static final int viewheight = 0x7f010038;

		public static final int horizontalSpacing = 0x7f010039;

		public static final int verticalSpacing = 0x7f01003a;

		public static final int layout_breakLine = 0x7f01003b;

		public static final int layout_horizontalSpacing = 0x7f01003c;
	}

	public static final class drawable {
		public static final int account_dark = 0x7f020000;

		public static final int account_light = 0x7f020001;

		public static final int arrow = 0x7f020002;

		public static final int arrow_right = 0x7f020003;

		public static final int back = 0x7f020004;

		public static final int back_normal = 0x7f020005;

		public static final int back_press = 0x7f020006;

		public static final int bar_dn = 0x7f020007;

		public static final int bar_up = 0x7f020008;

		public static final int base_back_background = 0x7f020009;

		public static final int base_btn_background = 0x7f02000a;

		public static final int base_btn_gray_background = 0x7f02000b;

		public static final int bg_bottom_arrow = 0x7f02000c;

		public static final int bg_menu = 0x7f02000d;

		public static final int bg_submenus = 0x7f02000e;

		public static final int bg_transparent = 0x7f02000f;

		public static final int biankuang_bg = 0x7f020010;

		public static final int bkg_chat_unread_msg = 0x7f020011;

		public static final int book_detail_arrow_down = 0x7f020012;

		public static final int book_detail_arrow_ltr = 0x7f020013;

		public static final int book_detail_arrow_ltr_down = 0x7f020014;

		public static final int book_detail_arrow_nomal = 0x7f020015;

		public static final int book_detail_arrow_up = 0x7f020016;

		public static final int bottom = 0x7f020017;

		public static final int btn_bg = 0x7f020018;

		public static final int btn_toggle_no = 0x7f020019;

		public static final int btn_toggle_yes = 0x7f02001a;

		public static final int bumen_list_right = 0x7f02001b;

		public static final int button_login_bg = 0x7f02001c;

		public static final int button_verifycode_bg = 0x7f02001d;

		public static final int calendar_bg = 0x7f02001e;

		public static final int calendar_item_bg = 0x7f02001f;

		public static final int calendar_item_point = 0x7f020020;

		public static final int calendar_item_text_click = 0x7f020021;

		public static final int calendar_item_today_bg = 0x7f020022;

		public static final int calendar_right_mark = 0x7f020023;

		public static final int cap_back_bg = 0x7f020024;

		public static final int chat_back = 0x7f020025;

		public static final int chat_call = 0x7f020026;

		public static final int chat_group_albums_bg = 0x7f020027;

		public static final int chat_list_set_head = 0x7f020028;

		public static final int chat_message_editext_bg = 0x7f020029;

		public static final int chat_message_face = 0x7f02002a;

		public static final int chat_message_image = 0x7f02002b;

		public static final int chat_message_keyboard_n = 0x7f02002c;

		public static final int chat_message_left_bg = 0x7f02002d;

		public static final int chat_message_more_n = 0x7f02002e;

		public static final int chat_message_record = 0x7f02002f;

		public static final int chat_message_right_bg = 0x7f020030;

		public static final int chat_message_send_n = 0x7f020031;

		public static final int chat_message_voice_n = 0x7f020032;

		public static final int chat_person_detail = 0x7f020033;

		public static final int chat_pictures_no = 0x7f020034;

		public static final int chat_pictures_select_icon_selected = 0x7f020035;

		public static final int chat_pictures_select_icon_unselected = 0x7f020036;

		public static final int chat_record_voice_bg = 0x7f020037;

		public static final int check_agree_pro_default = 0x7f020038;

		public static final int check_image_from_bg = 0x7f020039;

		public static final int check_nomall = 0x7f02003a;

		public static final int check_press = 0x7f02003b;

		public static final int check_protocol_selector = 0x7f02003c;

		public static final int check_radio_false = 0x7f02003d;

		public static final int check_radio_true = 0x7f02003e;

		public static final int check_theradio_false = 0x7f02003f;

		public static final int check_theradio_true = 0x7f020040;

		public static final int chose_user_red = 0x7f020041;

		public static final int circle = 0x7f020042;

		public static final int circle_all_visible = 0x7f020043;

		public static final int circle_part_visible = 0x7f020044;

		public static final int circle_permissions_globe = 0x7f020045;

		public static final int circle_regular = 0x7f020046;

		public static final int circle_super_visible = 0x7f020047;

		public static final int circle_warn = 0x7f020048;

		public static final int clock = 0x7f020049;

		public static final int com_btn_check = 0x7f02004a;

		public static final int com_btn_checked = 0x7f02004b;

		public static final int comment = 0x7f02004c;

		public static final int comment_layout_bg = 0x7f02004d;

		public static final int comments_button = 0x7f02004e;

		public static final int config = 0x7f02004f;

		public static final int confirm = 0x7f020050;

		public static final int d_add = 0x7f020051;

		public static final int d_remove = 0x7f020052;

		public static final int dd_record_too_short = 0x7f020053;

		public static final int dian = 0x7f020054;

		public static final int dingwei_title_head = 0x7f020055;

		public static final int doc = 0x7f020056;

		public static final int docx = 0x7f020057;

		public static final int dongtai = 0x7f020058;

		public static final int dongtai_dt_bg = 0x7f020059;

		public static final int dot_normal = 0x7f02005a;

		public static final int dot_unnormal = 0x7f02005b;

		public static final int drop_down_checked = 0x7f02005c;

		public static final int drop_down_selected_icon = 0x7f02005d;

		public static final int drop_down_unselected_icon = 0x7f02005e;

		public static final int dt_comment = 0x7f02005f;

		public static final int dt_customer = 0x7f020060;

		public static final int dt_rec_bubble = 0x7f020061;

		public static final int dt_share = 0x7f020062;

		public static final int dudaologo = 0x7f020063;

		public static final int dynts = 0x7f020064;

		public static final int edit = 0x7f020065;

		public static final int edit_press = 0x7f020066;

		public static final int edittext_circle_bg = 0x7f020067;

		public static final int emotion_del_normal = 0x7f020068;

		public static final int empty_recipient = 0x7f020069;

		public static final int empty_task = 0x7f02006a;

		public static final int errortransparent = 0x7f02006b;

		public static final int expand_group = 0x7f02006c;

		public static final int fang_editext_bg = 0x7f02006d;

		public static final int followt = 0x7f02006e;

		public static final int geren = 0x7f02006f;

		public static final int grid_form = 0x7f020070;

		public static final int group_icon = 0x7f020071;

		public static final int group_sort = 0x7f020072;

		public static final int group_tag = 0x7f020073;

		public static final int group_unable = 0x7f020074;

		public static final int guide_login_btn_bg = 0x7f020075;

		public static final int guide_login_text_selector = 0x7f020076;

		public static final int guide_register_btn_bg = 0x7f020077;

		public static final int guide_register_text_selector = 0x7f020078;

		public static final int guide_three = 0x7f020079;

		public static final int home_attachment1 = 0x7f02007a;

		public static final int home_attachment2 = 0x7f02007b;

		public static final int home_chaolian1 = 0x7f02007c;

		public static final int home_zhuanfa = 0x7f02007d;

		public static final int hs_selector_item = 0x7f02007e;

		public static final int ic_action_previous_disabled_s = 0x7f02007f;

		public static final int ic_action_previous_disabled_z = 0x7f020080;

		public static final int ic_action_share_pressed = 0x7f020081;

		public static final int ic_create_chat = 0x7f020082;

		public static final int ic_friendcard_message = 0x7f020083;

		public static final int ic_friendcard_phone = 0x7f020084;

		public static final int ic_group_add = 0x7f020085;

		public static final int ic_group_chat = 0x7f020086;

		public static final int ic_group_default_logo = 0x7f020087;

		public static final int ic_left_chat_audio_playing = 0x7f020088;

		public static final int ic_left_chat_audio_playing0 = 0x7f020089;

		public static final int ic_left_chat_audio_playing1 = 0x7f02008a;

		public static final int ic_left_chat_audio_playing2 = 0x7f02008b;

		public static final int ic_right_chat_audio_playing = 0x7f02008c;

		public static final int ic_right_chat_audio_playing0 = 0x7f02008d;

		public static final int ic_right_chat_audio_playing1 = 0x7f02008e;

		public static final int ic_right_chat_audio_playing2 = 0x7f02008f;

		public static final int ic_search = 0x7f020090;

		public static final int ic_view_info = 0x7f020091;

		public static final int icon = 0x7f020092;

		public static final int icon_about = 0x7f020093;

		public static final int icon_addpic_unfocused = 0x7f020094;

		public static final int icon_arrow = 0x7f020095;

		public static final int icon_duanxin = 0x7f020096;

		public static final int icon_menu_normal = 0x7f020097;

		public static final int icon_menu_selected = 0x7f020098;

		public static final int icon_pass_show = 0x7f020099;

		public static final int icon_pass_unshow = 0x7f02009a;

		public static final int icon_pengyouquan = 0x7f02009b;

		public static final int icon_qq = 0x7f02009c;

		public static final int icon_share = 0x7f02009d;

		public static final int icon_weixin = 0x7f02009e;

		public static final int image_delete = 0x7f02009f;

		public static final int imports = 0x7f0200a0;

		public static final int indicator = 0x7f0200a1;

		public static final int iv_back_bg = 0x7f0200a2;

		public static final int jiaoliu = 0x7f0200a3;

		public static final int jiaoliu_calendar_star_n = 0x7f0200a4;

		public static final int jiaoliu_calendar_star_y = 0x7f0200a5;

		public static final int jiaoliu_record_position_icon = 0x7f0200a6;

		public static final int jiaoliu_record_write = 0x7f0200a7;

		public static final int jiaoliu_send_record_picture_icon = 0x7f0200a8;

		public static final int jilu_newly_pull_bg = 0x7f0200a9;

		public static final int jln_newly_item_bg = 0x7f0200aa;

		public static final int key = 0x7f0200ab;

		public static final int launch_chat = 0x7f0200ac;

		public static final int left = 0x7f0200ad;

		public static final int list_down = 0x7f0200ae;

		public static final int list_form = 0x7f0200af;

		public static final int listitem_selector_item = 0x7f0200b0;

		public static final int listitem_selector_top_item = 0x7f0200b1;

		public static final int location = 0x7f0200b2;

		public static final int lock = 0x7f0200b3;

		public static final int loding_icon = 0x7f0200b4;

		public static final int log_name_del = 0x7f0200b5;

		public static final int login_but = 0x7f0200b6;

		public static final int login_but_http = 0x7f0200b7;

		public static final int login_input = 0x7f0200b8;

		public static final int login_server_guide = 0x7f0200b9;

		public static final int man_m = 0x7f0200ba;

		public static final int mananger_cion = 0x7f0200bb;

		public static final int mananger_no_cion = 0x7f0200bc;

		public static final int map_icon = 0x7f0200bd;

		public static final int menu_add = 0x7f0200be;

		public static final int menu_added = 0x7f0200bf;

		public static final int menu_book = 0x7f0200c0;

		public static final int menu_booked = 0x7f0200c1;

		public static final int menu_communication = 0x7f0200c2;

		public static final int menu_communicationed = 0x7f0200c3;

		public static final int menu_own = 0x7f0200c4;

		public static final int menu_owned = 0x7f0200c5;

		public static final int menu_work = 0x7f0200c6;

		public static final int menu_worked = 0x7f0200c7;

		public static final int miandarao_icon = 0x7f0200c8;

		public static final int miandarao_no_icon = 0x7f0200c9;

		public static final int more_bg = 0x7f0200ca;

		public static final int more_item_selector = 0x7f0200cb;

		public static final int mydynameic = 0x7f0200cc;

		public static final int name_sort = 0x7f0200cd;

		public static final int normal_contacts = 0x7f0200ce;

		public static final int normal_contacts_no = 0x7f0200cf;

		public static final int not = 0x7f0200d0;

		public static final int notification_icon = 0x7f0200d1;

		public static final int number_base = 0x7f0200d2;

		public static final int numberseekbar_background = 0x7f0200d3;

		public static final int nv_m = 0x7f0200d4;

		public static final int open_new_failed = 0x7f0200d5;

		public static final int open_new_success = 0x7f0200d6;

		public static final int order_detail_arrow_up = 0x7f0200d7;

		public static final int pdf = 0x7f0200d8;

		public static final int peixun = 0x7f0200d9;

		public static final int person_info_head = 0x7f0200da;

		public static final int pictureicon = 0x7f0200db;

		public static final int pictures_select_icon = 0x7f0200dc;

		public static final int popwindow_bg1 = 0x7f0200dd;

		public static final int ppt = 0x7f0200de;

		public static final int pptx = 0x7f0200df;

		public static final int pull_down_arrow = 0x7f0200e0;

		public static final int qd = 0x7f0200e1;

		public static final int qiandao = 0x7f0200e2;

		public static final int qiandao_n = 0x7f0200e3;

		public static final int qt = 0x7f0200e4;

		public static final int quqilogo = 0x7f0200e5;

		public static final int radio_default_drawable = 0x7f0200e6;

		public static final int radio_default_thumb = 0x7f0200e7;

		public static final int radio_false = 0x7f0200e8;

		public static final int radio_true = 0x7f0200e9;

		public static final int rar = 0x7f0200ea;

		public static final int recommend = 0x7f0200eb;

		public static final int recommend_icon = 0x7f0200ec;

		public static final int recommend_icon_s = 0x7f0200ed;

		public static final int record_animate_01 = 0x7f0200ee;

		public static final int record_animate_02 = 0x7f0200ef;

		public static final int record_animate_03 = 0x7f0200f0;

		public static final int record_animate_04 = 0x7f0200f1;

		public static final int record_animate_05 = 0x7f0200f2;

		public static final int record_animate_06 = 0x7f0200f3;

		public static final int record_animate_07 = 0x7f0200f4;

		public static final int record_animate_08 = 0x7f0200f5;

		public static final int record_animate_09 = 0x7f0200f6;

		public static final int record_animate_10 = 0x7f0200f7;

		public static final int record_animate_11 = 0x7f0200f8;

		public static final int record_animate_12 = 0x7f0200f9;

		public static final int record_animate_13 = 0x7f0200fa;

		public static final int record_animate_14 = 0x7f0200fb;

		public static final int record_cancel = 0x7f0200fc;

		public static final int record_select_icon = 0x7f0200fd;

		public static final int red_point = 0x7f0200fe;

		public static final int refresh = 0x7f0200ff;

		public static final int register_seclect = 0x7f020100;

		public static final int register_two_add = 0x7f020101;

		public static final int register_two_go = 0x7f020102;

		public static final int register_two_new = 0x7f020103;

		public static final int reply = 0x7f020104;

		public static final int report_btn = 0x7f020105;

		public static final int rizhi = 0x7f020106;

		public static final int row_back_selector = 0x7f020107;

		public static final int rtf = 0x7f020108;

		public static final int rw_chang = 0x7f020109;

		public static final int rw_complete = 0x7f02010a;

		public static final int rw_map_big = 0x7f02010b;

		public static final int rw_more = 0x7f02010c;

		public static final int rw_more_y = 0x7f02010d;

		public static final int scan_icon = 0x7f02010e;

		public static final int search = 0x7f02010f;

		public static final int search_blue = 0x7f020110;

		public static final int search_gray = 0x7f020111;

		public static final int search_y = 0x7f020112;

		public static final int security_set = 0x7f020113;

		public static final int select_icon = 0x7f020114;

		public static final int semicircle = 0x7f020115;

		public static final int send_fail = 0x7f020116;

		public static final int server_url_dialog_button_selector = 0x7f020117;

		public static final int share = 0x7f020118;

		public static final int shield = 0x7f020119;

		public static final int show_viewbg = 0x7f02011a;

		public static final int sign = 0x7f02011b;

		public static final int simple_notification_icon = 0x7f02011c;

		public static final int sweet_blue_button_background = 0x7f02011d;

		public static final int sweet_dialog_background = 0x7f02011e;

		public static final int sweet_error_center_x = 0x7f02011f;

		public static final int sweet_error_circle = 0x7f020120;

		public static final int sweet_gray_button_background = 0x7f020121;

		public static final int sweet_red_button_background = 0x7f020122;

		public static final int sweet_success_bow = 0x7f020123;

		public static final int sweet_success_circle = 0x7f020124;

		public static final int sweet_toast_custom_bg = 0x7f020125;

		public static final int sweet_warning_circle = 0x7f020126;

		public static final int sweet_warning_sigh = 0x7f020127;

		public static final int switch_bottom = 0x7f020128;

		public static final int switch_btn_pressed = 0x7f020129;

		public static final int switch_frame = 0x7f02012a;

		public static final int switch_ksw_md_back_color = 0x7f02012b;

		public static final int switch_ksw_md_thumb = 0x7f02012c;

		public static final int switch_mask = 0x7f02012d;

		public static final int sys_location = 0x7f02012e;

		public static final int tab_selected = 0x7f02012f;

		public static final int tab_selected_pressed = 0x7f020130;

		public static final int table_bg = 0x7f020131;

		public static final int talk = 0x7f020132;

		public static final int task_add_background = 0x7f020133;

		public static final int task_add_normal = 0x7f020134;

		public static final int task_add_press = 0x7f020135;

		public static final int task_calendar_background = 0x7f020136;

		public static final int task_calendar_bg = 0x7f020137;

		public static final int task_confirm_icon = 0x7f020138;

		public static final int task_create_icon = 0x7f020139;

		public static final int task_create_time_icon = 0x7f02013a;

		public static final int task_expire_bg = 0x7f02013b;

		public static final int task_important_bg = 0x7f02013c;

		public static final int task_item_border = 0x7f02013d;

		public static final int task_later_bg = 0x7f02013e;

		public static final int task_normal_bg = 0x7f02013f;

		public static final int task_opup_icon = 0x7f020140;

		public static final int task_receiver = 0x7f020141;

		public static final int task_timer = 0x7f020142;

		public static final int task_timing_icon = 0x7f020143;

		public static final int task_today_bg = 0x7f020144;

		public static final int task_tomorrow_bg = 0x7f020145;

		public static final int task_unconfirm_icon = 0x7f020146;

		public static final int text_select = 0x7f020147;

		public static final int thumb_bar = 0x7f020148;

		public static final int thumb_dn = 0x7f020149;

		public static final int thumb_up = 0x7f02014a;

		public static final int tiwen = 0x7f02014b;

		public static final int tongxunlu_bumenbg = 0x7f02014c;

		public static final int tongxunlu_qunzubg = 0x7f02014d;

		public static final int tv_left_biankuang_bg = 0x7f02014e;

		public static final int tv_right_biankuang_bg = 0x7f02014f;

		public static final int txl_depart_view_detail = 0x7f020150;

		public static final int txl_down = 0x7f020151;

		public static final int txl_my_group = 0x7f020152;

		public static final int txl_up = 0x7f020153;

		public static final int txlcheck_down = 0x7f020154;

		public static final int txlcheck_up = 0x7f020155;

		public static final int txt = 0x7f020156;

		public static final int unimports = 0x7f020157;

		public static final int user = 0x7f020158;

		public static final int wc = 0x7f020159;

		public static final int welcome = 0x7f02015a;

		public static final int welcome1 = 0x7f02015b;

		public static final int welcome2 = 0x7f02015c;

		public static final int welcome3 = 0x7f02015d;

		public static final int welcome4 = 0x7f02015e;

		public static final int wenda = 0x7f02015f;

		public static final int white_bg = 0x7f020160;

		public static final int work_edit = 0x7f020161;

		public static final int working_seekbar_style = 0x7f020162;

		public static final int working_thumb = 0x7f020163;

		public static final int xia = 0x7f020164;

		public static final int xls = 0x7f020165;

		public static final int xlsx = 0x7f020166;

		public static final int xundian = 0x7f020167;

		public static final int zhishi = 0x7f020168;

		public static final int zhoushu_send = 0x7f020169;

		public static final int zhushou_add = 0x7f02016a;

		public static final int zhushou_edit_del = 0x7f02016b;

		public static final int zhushou_send = 0x7f02016c;

		public static final int zip = 0x7f02016d;

		public static final int zs_aboutus = 0x7f02016e;

		public static final int zs_dynamic = 0x7f02016f;

		public static final int zs_loginout = 0x7f020170;

		public static final int zs_myinfo = 0x7f020171;

		public static final int zs_tongxunlu_admin_circle_bg = 0x7f020172;

		public static final int zs_txl = 0x7f020173;

		public static final int zs_update_password = 0x7f020174;

		public static final int zs_wdqy = 0x7f020175;
	}

	public static final class id {

		public static final int BtnChat = 0x7f09014c;

		public static final int ChatResizeLayout = 0x7f0900e1;

		public static final int Chat_Button = 0x7f09002c;

		public static final int Chat_Edit = 0x7f09002a;

		public static final int Chat_Text = 0x7f09002b;

		public static final int DongtaiResizeLayout = 0x7f090156;

		public static final int Expandablelist = 0x7f090080;

		public static final int Friend_Button_Message = 0x7f090061;

		public static final int Friend_Button_OK = 0x7f09005f;

		public static final int Friend_Button_Phone = 0x7f090060;

		public static final int Friend_CircleImageView = 0x7f090051;

		public static final int Friend_Image01 = 0x7f09005c;

		public static final int Friend_Image02 = 0x7f09005d;

		public static final int Friend_Image03 = 0x7f09005e;

		public static final int Friend_Text_BuMen = 0x7f090058;

		public static final int Friend_Text_Card = 0x7f090053;

		public static final int Friend_Text_Email = 0x7f090057;

		public static final int Friend_Text_Name = 0x7f090052;

		public static final int Friend_Text_Phone = 0x7f090056;

		public static final int Friend_Text_ShangSi = 0x7f090059;

		public static final int HS_SmallClassDetail_chat_check = 0x7f0901fe;

		public static final int HS_SmallClassDetail_chat_more = 0x7f0901fd;

		public static final int HS_SmallClassDetail_chat_voice = 0x7f0901fb;

		public static final int LinearLayout01 = 0x7f09001f;

		public static final int LinearLayout03 = 0x7f09019e;

		public static final int LinearLayout04 = 0x7f0901a0;

		public static final int LinearLayout05 = 0x7f0901a2;

		public static final int MainItem_ListView = 0x7f09006a;

		public static final int Min_Dingwei_Button_GPS = 0x7f0901bd;

		public static final int Min_Dingwei_Button_Mobile = 0x7f0901cc;

		public static final int Min_Dingwei_Button_Quxiao = 0x7f0901cf;

		public static final int Min_Dingwei_Button_TiJiao = 0x7f0901ce;

		public static final int Min_Dingwei_Button_WIFI = 0x7f0901c4;

		public static final int Min_Dingwei_Image_GPS = 0x7f0901b8;

		public static final int Min_Dingwei_Image_Mobile = 0x7f0901c7;

		public static final int Min_Dingwei_Image_WIFI = 0x7f0901bf;

		public static final int Min_Dingwei_Lin_GPS = 0x7f0901b9;

		public static final int Min_Dingwei_Lin_Mobile = 0x7f0901c8;

		public static final int Min_Dingwei_Lin_WIFI = 0x7f0901c0;

		public static final int Min_Dingwei_Progress_GPS = 0x7f0901ba;

		public static final int Min_Dingwei_Progress_Mobile = 0x7f0901c9;

		public static final int Min_Dingwei_Progress_WIFI = 0x7f0901c1;

		public static final int Min_Dingwei_Relative_GPS = 0x7f0901b7;

		public static final int Min_Dingwei_Relative_Mobile = 0x7f0901c6;

		public static final int Min_Dingwei_Relative_WIFI = 0x7f0901be;

		public static final int Min_Dingwei_Text_GPS = 0x7f0901bb;

		public static final int Min_Dingwei_Text_GPS_tishi = 0x7f0901bc;

		public static final int Min_Dingwei_Text_Mobile = 0x7f0901ca;

		public static final int Min_Dingwei_Text_Mobile_tishi = 0x7f0901cb;

		public static final int Min_Dingwei_Text_WIFI = 0x7f0901c2;

		public static final int Min_Dingwei_Text_WIFI_tishi = 0x7f0901c3;

		public static final int Min_Dingwei_View_03 = 0x7f0901c5;

		public static final int Min_Text_Tishi = 0x7f0901cd;

		public static final int More_Image_User = 0x7f0901da;

		public static final int More_Text_Name = 0x7f0901d9;

		public static final int Myde_Text_Name = 0x7f0901d8;

		public static final int ProgressBar01 = 0x7f0901e1;

		public static final int QD_LinearLayout01 = 0x7f090208;

		public static final int QD_Loading = 0x7f090207;

		public static final int QD_Text_time = 0x7f090209;

		public static final int Qd_Image_SWDD = 0x7f090210;

		public static final int Qd_Image_SWTD = 0x7f090218;

		public static final int Qd_Image_XWDD = 0x7f090220;

		public static final int Qd_Image_XWTD = 0x7f090228;

		public static final int Qd_Text_SWDD = 0x7f09020f;

		public static final int Qd_Text_SWDS = 0x7f09020d;

		public static final int Qd_Text_SWTD = 0x7f090217;

		public static final int Qd_Text_SWTS = 0x7f090215;

		public static final int Qd_Text_XWDD = 0x7f09021f;

		public static final int Qd_Text_XWDS = 0x7f09021d;

		public static final int Qd_Text_XWTD = 0x7f090227;

		public static final int Qd_Text_XWTS = 0x7f090225;

		public static final int Qd_image01 = 0x7f09020e;

		public static final int Qd_image02 = 0x7f090216;

		public static final int Qd_image03 = 0x7f09021e;

		public static final int Qd_image04 = 0x7f090226;

		public static final int QunZu_ListView = 0x7f09007e;

		public static final int RelativeLayout01 = 0x7f09020c;

		public static final int RelativeLayout02 = 0x7f090214;

		public static final int RelativeLayout03 = 0x7f09021c;

		public static final int RelativeLayout04 = 0x7f090224;

		public static final int Select_ListView = 0x7f090083;

		public static final int ShowView_Text_Copy = 0x7f0901f3;

		public static final int ShowView_Text_Delete = 0x7f0901f2;

		public static final int ShowView_Text_DeleteSplite = 0x7f0901f1;

		public static final int ShowView_Text_Ping = 0x7f0901f0;

		public static final int ShowView_Text_Zhuan = 0x7f0901ef;

		public static final int TextView01 = 0x7f0901e0;

		public static final int Text_Warm_Heart_Tip = 0x7f0901d0;

		public static final int Title_Button_right = 0x7f090029;

		public static final int Title_Button_right02 = 0x7f09027c;

		public static final int Title_Image_OrderIcon = 0x7f09027a;

		public static final int Title_Image_OrderLeftIcon = 0x7f0901dd;

		public static final int Title_Image_life = 0x7f09001c;

		public static final int Title_Image_right = 0x7f090028;

		public static final int Title_Image_right02 = 0x7f0900e9;

		public static final int Title_Text_content = 0x7f09001d;

		public static final int Title_middleLeft_Order = 0x7f0901dc;

		public static final int Title_middle_Order = 0x7f090279;

		public static final int Title_middle_OrderLeft_layout = 0x7f0901db;

		public static final int Title_middle_Order_layout = 0x7f090278;

		public static final int TongXunLu_Edit_Name = 0x7f090122;

		public static final int TongXunLv_ListView = 0x7f090124;

		public static final int TongXunLv_Sidrbar = 0x7f090126;

		public static final int TongXunLv_dialog = 0x7f090125;

		public static final int TongXun_Item_CheckBox = 0x7f0900b9;

		public static final int TongXun_Item_ImageView_del = 0x7f0900ba;

		public static final int TongXun_Text_Type = 0x7f09007d;

		public static final int TongxunLuOK = 0x7f090127;

		public static final int Tongxun_search = 0x7f090081;

		public static final int Upadta_Button = 0x7f0900be;

		public static final int Upadta_Password01 = 0x7f0900bc;

		public static final int Upadta_Password02 = 0x7f0900bd;

		public static final int Updata_Title = 0x7f0900bb;

		public static final int UserList_Button_Search = 0x7f0900c5;

		public static final int UserList_Edit_Search = 0x7f0900c3;

		public static final int UserList_ListView = 0x7f0900c6;

		public static final int UserList_Text_type = 0x7f0900c4;

		public static final int Userlist_Button_cb = 0x7f0900c9;

		public static final int Userlist_Item_cb = 0x7f0900c8;

		public static final int Userlist_Item_tv = 0x7f0900c7;

		public static final int Versiontxt = 0x7f090019;

		public static final int ViewPager = 0x7f0901a6;

		public static final int XongXun_Compid = 0x7f0900ad;

		public static final int XongXun_ID = 0x7f0900ac;

		public static final int aboutInfo = 0x7f09001a;

		public static final int alert_info = 0x7f09013d;

		public static final int arrow_right_img = 0x7f09006c;

		public static final int auto_focus = 0x7f090000;

		public static final int b_grid = 0x7f09010e;

		public static final int backBtn = 0x7f09003f;

		public static final int btnComment = 0x7f09022c;

		public static final int btnGetCode = 0x7f09004b;

		public static final int btnLogin = 0x7f090065;

		public static final int btnLoginout = 0x7f090151;

		public static final int btnSearch = 0x7f090152;

		public static final int btnSubmit = 0x7f09004f;

		public static final int btn_cancel = 0x7f090141;

		public static final int btn_exit = 0x7f090143;

		public static final int btn_login = 0x7f090050;

		public static final int btn_logout = 0x7f090142;

		public static final int btn_no = 0x7f09013f;

		public static final int btn_ok = 0x7f090146;

		public static final int btn_scan = 0x7f090066;

		public static final int btn_yes = 0x7f09013e;

		public static final int button_enter_system = 0x7f0901a4;

		public static final int button_loginout = 0x7f09008c;

		public static final int button_next_step = 0x7f090024;

		public static final int button_sure = 0x7f09028c;

		public static final int button_yzm = 0x7f090021;

		public static final int cancel_button = 0x7f0901f6;

		public static final int catalog = 0x7f0900af;

		public static final int cci_title_text_content = 0x7f0900ea;

		public static final int cci_title_text_life = 0x7f0900e7;

		public static final int cci_title_text_right = 0x7f0900e8;

		public static final int chatList_upload_progressBar = 0x7f0900d8;

		public static final int chat_list_head_set_layout = 0x7f0900d6;

		public static final int chat_list_item_image = 0x7f0900db;

		public static final int chat_list_listView = 0x7f0900d9;

		public static final int chat_message_layout_removeWarncontainer = 0x7f0900fe;

		public static final int chat_message_layout_timecontainer = 0x7f09010b;

		public static final int chat_search_icon = 0x7f090115;

		public static final int chat_warn_text = 0x7f0900e2;

		public static final int checkboxRemember = 0x7f090063;

		public static final int child_checkIcon = 0x7f0900f0;

		public static final int child_checkbox = 0x7f0900ef;

		public static final int child_grid = 0x7f0900ec;

		public static final int child_image = 0x7f0900ee;

		public static final int cidp_down = 0x7f0900d3;

		public static final int cidp_indicator = 0x7f0900d5;

		public static final int cif_cancle = 0x7f09012e;

		public static final int cif_check_photo = 0x7f090130;

		public static final int cif_take_photo = 0x7f09012f;

		public static final int cli_item_top = 0x7f0900dd;

		public static final int clm_Pager = 0x7f090068;

		public static final int close = 0x7f090014;

		public static final int cm_back = 0x7f09012a;

		public static final int cm_call = 0x7f09012c;

		public static final int cm_head = 0x7f090129;

		public static final int cm_head_title_tx = 0x7f09012b;

		public static final int cm_inputEdit = 0x7f09011e;

		public static final int cm_listView = 0x7f0900e3;

		public static final int cm_main_layout = 0x7f090128;

		public static final int cm_more = 0x7f09011d;

		public static final int cm_more_layout = 0x7f0900e5;

		public static final int cm_record = 0x7f09011f;

		public static final int cm_send = 0x7f090120;

		public static final int cm_split_line = 0x7f090119;

		public static final int cm_split_line_bottom = 0x7f0900e4;

		public static final int cm_tools = 0x7f09011a;

		public static final int cm_toolsroot = 0x7f09011b;

		public static final int cm_viewPager = 0x7f0900e6;

		public static final int cm_voice = 0x7f09011c;

		public static final int commentAddress = 0x7f090244;

		public static final int commentAddressLayout = 0x7f090243;

		public static final int commentContent = 0x7f090241;

		public static final int commentImgs = 0x7f090242;

		public static final int commentNum = 0x7f090257;

		public static final int commentSectionLayout = 0x7f090255;

		public static final int commentSectionTile = 0x7f090256;

		public static final int commentTime = 0x7f090240;

		public static final int commentUserName = 0x7f09023f;

		public static final int confirm_button = 0x7f0901f8;

		public static final int content_text = 0x7f09023d;

		public static final int cs_inputEdit = 0x7f090113;

		public static final int cs_listView = 0x7f090117;

		public static final int cs_progressBar = 0x7f090116;

		public static final int cs_tx = 0x7f090114;

		public static final int custom_image = 0x7f090234;

		public static final int date_dialog_set_layout = 0x7f090138;

		public static final int date_dialog_warn_layout = 0x7f090136;

		public static final int day = 0x7f090286;

		public static final int decode = 0x7f090001;

		public static final int decode_failed = 0x7f090002;

		public static final int decode_succeeded = 0x7f090003;

		public static final int departChild_chat = 0x7f0901d7;

		public static final int departChild_count = 0x7f0901d5;

		public static final int departGroup_chat = 0x7f0901d6;

		public static final int departGroup_name = 0x7f0901a8;

		public static final int departName = 0x7f0900b8;

		public static final int depart_search = 0x7f09007c;

		public static final int detail_grid = 0x7f090034;

		public static final int dialogTitle = 0x7f0900fd;

		public static final int dialog_view = 0x7f0901aa;

		public static final int dian_image = 0x7f09020b;

		public static final int dian_image1 = 0x7f090213;

		public static final int dian_image2 = 0x7f09021b;

		public static final int dian_image3 = 0x7f090223;

		public static final int dian_text01 = 0x7f09020a;

		public static final int dian_text02 = 0x7f090212;

		public static final int dian_text03 = 0x7f09021a;

		public static final int dian_text04 = 0x7f090222;

		public static final int diloagMsgTxt = 0x7f0901f5;

		public static final int diloagTitleTxt = 0x7f0901ae;

		public static final int dongtai_comment_layout = 0x7f0901fa;

		public static final int dongtai_inputEdit = 0x7f0901fc;

		public static final int dongtai_sendComment = 0x7f0901ff;

		public static final int driverline = 0x7f090254;

		public static final int dropDownMenu = 0x7f090131;

		public static final int editAccount = 0x7f090048;

		public static final int editCode = 0x7f09004a;

		public static final int editComment = 0x7f09022b;

		public static final int editPassword = 0x7f090062;

		public static final int editPhone = 0x7f090049;

		public static final int editPwd = 0x7f09004c;

		public static final int editSearch = 0x7f0900a7;

		public static final int edit_depart_name = 0x7f09002f;

		public static final int edit_friend_search = 0x7f090082;

		public static final int edit_new_passwod = 0x7f0900c0;

		public static final int edit_origin_passwod = 0x7f0900bf;

		public static final int edit_repete_passwod = 0x7f0900c1;

		public static final int edit_task_content = 0x7f090165;

		public static final int edit_task_title = 0x7f090163;

		public static final int edit_verify_code = 0x7f090020;

		public static final int emptyIcon = 0x7f090148;

		public static final int emptyTxt = 0x7f090149;

		public static final int empty_layout = 0x7f0900ab;

		public static final int encode_failed = 0x7f090004;

		public static final int encode_succeeded = 0x7f090005;

		public static final int endTimeTxt = 0x7f09024c;

		public static final int error_frame = 0x7f090235;

		public static final int error_x = 0x7f090236;

		public static final int et_server_url = 0x7f090145;

		public static final int expand_collapse = 0x7f09000d;

		public static final int expand_text_view = 0x7f09014b;

		public static final int expandable_text = 0x7f09000c;

		public static final int fgelv_tag_changed_visibility = 0x7f09000e;

		public static final int frame_pass_show = 0x7f09004d;

		public static final int framelayout = 0x7f0900ed;

		public static final int getui_big_bigtext_defaultView = 0x7f09018a;

		public static final int getui_big_bigview_defaultView = 0x7f090189;

		public static final int getui_big_defaultView = 0x7f090181;

		public static final int getui_big_default_Content = 0x7f090180;

		public static final int getui_big_imageView_headsup = 0x7f09017e;

		public static final int getui_big_imageView_headsup2 = 0x7f090179;

		public static final int getui_big_notification = 0x7f090185;

		public static final int getui_big_notification_content = 0x7f090188;

		public static final int getui_big_notification_date = 0x7f090183;

		public static final int getui_big_notification_icon = 0x7f090182;

		public static final int getui_big_notification_icon2 = 0x7f090184;

		public static final int getui_big_notification_title = 0x7f090186;

		public static final int getui_big_notification_title_center = 0x7f090187;

		public static final int getui_big_text_headsup = 0x7f09017f;

		public static final int getui_bigview_banner = 0x7f090176;

		public static final int getui_bigview_expanded = 0x7f090175;

		public static final int getui_headsup_banner = 0x7f090178;

		public static final int getui_icon_headsup = 0x7f09017a;

		public static final int getui_message_headsup = 0x7f09017d;

		public static final int getui_notification_L = 0x7f090193;

		public static final int getui_notification_L_context = 0x7f090198;

		public static final int getui_notification_L_icon = 0x7f09018c;

		public static final int getui_notification_L_line1 = 0x7f090190;

		public static final int getui_notification_L_line2 = 0x7f090194;

		public static final int getui_notification_L_line3 = 0x7f090197;

		public static final int getui_notification_L_right_icon = 0x7f090199;

		public static final int getui_notification_L_time = 0x7f090196;

		public static final int getui_notification__style2_title = 0x7f09016f;

		public static final int getui_notification_bg = 0x7f090167;

		public static final int getui_notification_date = 0x7f090169;

		public static final int getui_notification_download_L = 0x7f09018d;

		public static final int getui_notification_download_content = 0x7f090173;

		public static final int getui_notification_download_content_L = 0x7f090191;

		public static final int getui_notification_download_info_L = 0x7f090192;

		public static final int getui_notification_download_progressBar_L = 0x7f09018f;

		public static final int getui_notification_download_progressbar = 0x7f090174;

		public static final int getui_notification_download_title_L = 0x7f09018e;

		public static final int getui_notification_headsup = 0x7f090177;

		public static final int getui_notification_icon = 0x7f090168;

		public static final int getui_notification_icon2 = 0x7f09016a;

		public static final int getui_notification_l_layout = 0x7f09018b;

		public static final int getui_notification_style1 = 0x7f09016b;

		public static final int getui_notification_style1_content = 0x7f09016d;

		public static final int getui_notification_style1_title = 0x7f09016c;

		public static final int getui_notification_style2 = 0x7f09016e;

		public static final int getui_notification_style3 = 0x7f090170;

		public static final int getui_notification_style3_content = 0x7f090171;

		public static final int getui_notification_style4 = 0x7f090172;

		public static final int getui_notification_title_L = 0x7f090195;

		public static final int getui_root_view = 0x7f090166;

		public static final int getui_time_headsup = 0x7f09017c;

		public static final int getui_title_headsup = 0x7f09017b;

		public static final int goMyRizhi = 0x7f09005b;

		public static final int group_count = 0x7f0900f3;

		public static final int group_image = 0x7f0900f1;

		public static final int group_title = 0x7f0900f2;

		public static final int guide_image = 0x7f09019d;

		public static final int guide_main_dotsLayout = 0x7f09019b;

		public static final int guide_main_login = 0x7f09019c;

		public static final int guide_main_viewpager = 0x7f09019a;

		public static final int head = 0x7f0900ca;

		public static final int headImg = 0x7f090245;

		public static final int head_arrowImageView = 0x7f090201;

		public static final int head_contentLayout = 0x7f090200;

		public static final int head_lastUpdatedTextView = 0x7f090204;

		public static final int head_progressBar = 0x7f090202;

		public static final int head_tipsTextView = 0x7f090203;

		public static final int hidenLayout = 0x7f090246;

		public static final int horizon = 0x7f09000f;

		public static final int horizontal = 0x7f090011;

		public static final int hour = 0x7f090288;

		public static final int image_del = 0x7f0900d0;

		public static final int imgArrow = 0x7f090277;

		public static final int imgAtOnceCheck = 0x7f090097;

		public static final int imgTimingCheck = 0x7f09009a;

		public static final int img_back = 0x7f09002d;

		public static final int img_friendcard_message = 0x7f090054;

		public static final int img_friendcard_phone = 0x7f090055;

		public static final int img_head = 0x7f090085;

		public static final int img_loginout = 0x7f09008b;

		public static final int img_pass_show = 0x7f09004e;

		public static final int img_profile_photo = 0x7f0901e9;

		public static final int img_security = 0x7f090089;

		public static final int img_share = 0x7f090087;

		public static final int imv_point = 0x7f090259;

		public static final int isAdmin = 0x7f0900b6;

		public static final int item_btn = 0x7f0900d2;

		public static final int item_face = 0x7f0900d1;

		public static final int item_image = 0x7f090231;

		public static final int item_name = 0x7f090269;

		public static final int launch_product_query = 0x7f090006;

		public static final int layAtOnce = 0x7f090095;

		public static final int layCheckTime = 0x7f09009b;

		public static final int layServerGuide = 0x7f090067;

		public static final int layTiming = 0x7f090098;

		public static final int lay_about = 0x7f09008a;

		public static final int lay_company = 0x7f090076;

		public static final int lay_depart_leader = 0x7f090032;

		public static final int lay_department = 0x7f090078;

		public static final int lay_email = 0x7f090074;

		public static final int lay_item = 0x7f0901d1;

		public static final int lay_my_info = 0x7f090084;

		public static final int lay_my_share = 0x7f090086;

		public static final int lay_myinfo_user = 0x7f09014f;

		public static final int lay_phone = 0x7f090072;

		public static final int lay_real_name = 0x7f09006e;

		public static final int lay_receive_user = 0x7f090158;

		public static final int lay_receive_user_line = 0x7f09015b;

		public static final int lay_release_time = 0x7f09015c;

		public static final int lay_release_time_line = 0x7f09015f;

		public static final int lay_security_set = 0x7f090088;

		public static final int lay_start = 0x7f0901ad;

		public static final int lay_superior_depart = 0x7f090030;

		public static final int lay_task_type = 0x7f090160;

		public static final int lay_task_type_line = 0x7f090162;

		public static final int lay_update_pwd = 0x7f090150;

		public static final int lay_user_name = 0x7f090070;

		public static final int lay_work_address = 0x7f09007a;

		public static final int laydown = 0x7f090012;

		public static final int layout = 0x7f0901a5;

		public static final int layoutComment = 0x7f0900a6;

		public static final int layoutContent = 0x7f090047;

		public static final int layoutContentList = 0x7f0900a3;

		public static final int layoutEmptyData = 0x7f090147;

		public static final int layoutGPS = 0x7f0901b1;

		public static final int layoutGPSSet = 0x7f0901af;

		public static final int layoutMsg = 0x7f090044;

		public static final int layoutNet = 0x7f0901b4;

		public static final int layoutSendOp = 0x7f0900a5;

		public static final int layout_depart_info = 0x7f090037;

		public static final int layout_group_info = 0x7f0900cb;

		public static final int layout_save_contact = 0x7f0900cd;

		public static final int layout_view_all = 0x7f090035;

		public static final int left_audio_duration = 0x7f0900fb;

		public static final int left_margin_view = 0x7f0900fc;

		public static final int left_message_iv_userphoto = 0x7f0900f7;

		public static final int left_message_layout_contentcontainer = 0x7f0900f6;

		public static final int left_message_layout_leftcontainer = 0x7f0900f8;

		public static final int left_message_layout_messagecontainer = 0x7f0900fa;

		public static final int left_message_name = 0x7f0900f9;

		public static final int linearLayout_next_step = 0x7f090023;

		public static final int listView = 0x7f0900da;

		public static final int ll_constact = 0x7f0900b1;

		public static final int loading = 0x7f090233;

		public static final int loding_image_icon = 0x7f0901ab;

		public static final int loding_textview_title = 0x7f0901ac;

		public static final int lv_submenus = 0x7f0901ed;

		public static final int mPullDownView = 0x7f09007f;

		public static final int main_grid = 0x7f0900eb;

		public static final int mask_left = 0x7f090239;

		public static final int mask_right = 0x7f090238;

		public static final int menu_icon = 0x7f0901d2;

		public static final int menu_layout = 0x7f090069;

		public static final int menu_number = 0x7f0901d3;

		public static final int menu_title = 0x7f0901d4;

		public static final int message_etv_msgtext = 0x7f09010a;

		public static final int message_htv_loading_text = 0x7f0900f5;

		public static final int message_htv_progress = 0x7f090105;

		public static final int message_iv_msgimage = 0x7f0900f4;

		public static final int message_layout_status = 0x7f090104;

		public static final int message_removeWarn_htv_time = 0x7f090100;

		public static final int message_removeWarn_layout = 0x7f0900ff;

		public static final int message_timestamp_htv_time = 0x7f09010d;

		public static final int message_timestamp_layout = 0x7f09010c;

		public static final int middle_button = 0x7f0901f7;

		public static final int minute = 0x7f09028a;

		public static final int month = 0x7f090284;

		public static final int moreMainGrid = 0x7f09014e;

		public static final int name = 0x7f0900b4;

		public static final int navbottomline = 0x7f090041;

		public static final int no_head = 0x7f0900d7;

		public static final int nodata = 0x7f0901de;

		public static final int nodata_tv = 0x7f0901df;

		public static final int notification_icon = 0x7f0901e2;

		public static final int notification_text = 0x7f0901e4;

		public static final int notification_time = 0x7f0901e5;

		public static final int notification_title = 0x7f0901e3;

		public static final int np_date = 0x7f090139;

		public static final int np_hour = 0x7f09013a;

		public static final int np_minute = 0x7f09013b;

		public static final int np_second = 0x7f09013c;

		public static final int np_warn = 0x7f090137;

		public static final int nqryty = 0x7f090134;

		public static final int open = 0x7f090015;

		public static final int pager = 0x7f0900d4;

		public static final int phone = 0x7f0900b7;

		public static final int pic_layout = 0x7f0900b2;

		public static final int preview_view = 0x7f090025;

		public static final int progressBar = 0x7f0901f4;

		public static final int progressBar1 = 0x7f090140;

		public static final int progressGPSLoading = 0x7f0901b2;

		public static final int progressNetLoading = 0x7f0901b5;

		public static final int public_send_layout = 0x7f0901f9;

		public static final int pullToRefreshView = 0x7f090123;

		public static final int pulldown_footer_loading = 0x7f090206;

		public static final int pulldown_footer_text = 0x7f090205;

		public static final int pullout = 0x7f090013;

		public static final int quit = 0x7f090007;

		public static final int qx = 0x7f090135;

		public static final int record_dialog_img = 0x7f090111;

		public static final int record_dialog_txt = 0x7f090112;

		public static final int redpostion = 0x7f0900dc;

		public static final int replyNumTxt = 0x7f090275;

		public static final int restart_preview = 0x7f090008;

		public static final int return_scan_result = 0x7f090009;

		public static final int right_audio_duration = 0x7f090107;

		public static final int right_margin_view = 0x7f090103;

		public static final int right_message_iv_userphoto = 0x7f090109;

		public static final int right_message_layout_contentcontainer = 0x7f090101;

		public static final int right_message_layout_leftcontainer = 0x7f090102;

		public static final int right_message_layout_messagecontainer = 0x7f090108;

		public static final int rw_sectionName = 0x7f09022a;

		public static final int scl_warn = 0x7f090118;

		public static final int search_book_contents_failed = 0x7f09000a;

		public static final int search_book_contents_succeeded = 0x7f09000b;

		public static final int sectionIcon = 0x7f0900b0;

		public static final int sectionLayout = 0x7f0900ae;

		public static final int segment_control = 0x7f090155;

		public static final int sendContent = 0x7f0900df;

		public static final int sendName = 0x7f0900de;

		public static final int sendTime = 0x7f0900e0;

		public static final int send_fail_icon = 0x7f090106;

		public static final int send_group_mail_btn = 0x7f09003d;

		public static final int send_group_message_btn = 0x7f09003c;

		public static final int setBtn = 0x7f09014d;

		public static final int share_item_cancel = 0x7f090230;

		public static final int share_item_wx = 0x7f09022d;

		public static final int share_item_wxpyq = 0x7f09022e;

		public static final int share_item_xlwb = 0x7f09022f;

		public static final int statTimeTxt = 0x7f09024a;

		public static final int submitBtn = 0x7f09008e;

		public static final int success_frame = 0x7f090237;

		public static final int success_tick = 0x7f09023a;

		public static final int switch_btn_chat_top = 0x7f09003a;

		public static final int switch_btn_no_disturb = 0x7f090039;

		public static final int switch_btn_save_contact = 0x7f0900ce;

		public static final int switch_btn_use_normally = 0x7f09003b;

		public static final int swsbqd_image_shanghudao = 0x7f090211;

		public static final int swsbqd_image_xiawudao = 0x7f090221;

		public static final int swsbqd_image_xiawutui = 0x7f090229;

		public static final int swsbqd_image_zhongwutui = 0x7f090219;

		public static final int taskCommentBtn = 0x7f090040;

		public static final int taskContentLayout = 0x7f0900a4;

		public static final int taskDetailRoot = 0x7f0900a2;

		public static final int taskEditContentLayout = 0x7f090164;

		public static final int taskLoadLayout = 0x7f09025a;

		public static final int taskSubmitBtn = 0x7f0900a8;

		public static final int task_ConfirmLayout = 0x7f090267;

		public static final int task_ConfirmTxt = 0x7f090268;

		public static final int task_actLayout = 0x7f090260;

		public static final int task_calendarBtn = 0x7f090154;

		public static final int task_commentAddressLayout = 0x7f090091;

		public static final int task_commentAddressTxt = 0x7f090092;

		public static final int task_commentContent = 0x7f09008f;

		public static final int task_commentImgsGrid = 0x7f090090;

		public static final int task_commentImgsLayout = 0x7f090093;

		public static final int task_content = 0x7f090247;

		public static final int task_contentLayout = 0x7f090273;

		public static final int task_createTime = 0x7f090271;

		public static final int task_createUser = 0x7f090270;

		public static final int task_detailTopLayout = 0x7f09026b;

		public static final int task_editExpandLayout = 0x7f090250;

		public static final int task_empty = 0x7f09025d;

		public static final int task_endTimeLayout = 0x7f09024b;

		public static final int task_expandBtn = 0x7f09024f;

		public static final int task_fileImg = 0x7f090272;

		public static final int task_iscomment = 0x7f090253;

		public static final int task_isimportant = 0x7f090248;

		public static final int task_layType = 0x7f09026f;

		public static final int task_loadMoreProgressBar = 0x7f09025c;

		public static final int task_loadMoreTxt = 0x7f09025b;

		public static final int task_op = 0x7f09026e;

		public static final int task_permission = 0x7f090274;

		public static final int task_pullDownView = 0x7f0900a1;

		public static final int task_reciverLayout = 0x7f09024d;

		public static final int task_reciverTxt = 0x7f09024e;

		public static final int task_regularLayout = 0x7f09025e;

		public static final int task_regularTime = 0x7f09025f;

		public static final int task_replyLayout = 0x7f090261;

		public static final int task_replyTxt = 0x7f090262;

		public static final int task_ruleLayout = 0x7f090265;

		public static final int task_ruleTxt = 0x7f090266;

		public static final int task_statTimeLayout = 0x7f090249;

		public static final int task_status = 0x7f09026c;

		public static final int task_sureLayout = 0x7f090263;

		public static final int task_sureTxt = 0x7f090264;

		public static final int task_title = 0x7f09026d;

		public static final int task_type = 0x7f09026a;

		public static final int task_warnTimeLayout = 0x7f090251;

		public static final int task_warnTimeTxt = 0x7f090252;

		public static final int tasktype_pullDownView = 0x7f09009e;

		public static final int text = 0x7f0901a7;

		public static final int textForgotPassword = 0x7f090064;

		public static final int textSure = 0x7f09009f;

		public static final int textUnsure = 0x7f0900a0;

		public static final int textViewGPS = 0x7f0901b3;

		public static final int textViewNet = 0x7f0901b6;

		public static final int text_account = 0x7f09019f;

		public static final int text_company = 0x7f090077;

		public static final int text_day = 0x7f09028d;

		public static final int text_depart_name = 0x7f090038;

		public static final int text_department = 0x7f090079;

		public static final int text_email = 0x7f090075;

		public static final int text_group_chroose = 0x7f09012d;

		public static final int text_group_name = 0x7f0900cc;

		public static final int text_invitator = 0x7f0901a3;

		public static final int text_launch_chat = 0x7f0901ea;

		public static final int text_leader_name = 0x7f090033;

		public static final int text_left_time = 0x7f090022;

		public static final int text_mark_admin = 0x7f0901e8;

		public static final int text_mark_frequentcontact = 0x7f0901e6;

		public static final int text_mark_nodisturb = 0x7f0901e7;

		public static final int text_mem_count = 0x7f090036;

		public static final int text_mingcheng_order = 0x7f0901ec;

		public static final int text_password = 0x7f0901a1;

		public static final int text_phone = 0x7f090073;

		public static final int text_real_name = 0x7f09006f;

		public static final int text_receive_num = 0x7f09015a;

		public static final int text_receive_user = 0x7f090159;

		public static final int text_release_time = 0x7f09015e;

		public static final int text_release_title = 0x7f09015d;

		public static final int text_start_time = 0x7f090280;

		public static final int text_submit = 0x7f09002e;

		public static final int text_super_dept_name = 0x7f090031;

		public static final int text_task_type = 0x7f090161;

		public static final int text_tip = 0x7f09001e;

		public static final int text_user_name = 0x7f090071;

		public static final int text_work_address = 0x7f09007b;

		public static final int text_year = 0x7f09028e;

		public static final int text_zuzhi_order = 0x7f0901eb;

		public static final int title = 0x7f0900b5;

		public static final int titleLayout = 0x7f09003e;

		public static final int titleTxt = 0x7f09008d;

		public static final int title_text = 0x7f09023c;

		public static final int tongxue_Image = 0x7f0900b3;

		public static final int topbar_LinearLayout = 0x7f090153;

		public static final int topbar_RelativeLayout = 0x7f09001b;

		public static final int topbar_left_control = 0x7f09027b;

		public static final int tuichu_btn = 0x7f0900cf;

		public static final int tv1 = 0x7f090144;

		public static final int tv_popupwindow_width = 0x7f0901ee;

		public static final int tv_submenu = 0x7f09027e;

		public static final int tx_date = 0x7f090258;

		public static final int txl_head_set_layout = 0x7f090121;

		public static final int txl_listview_head = 0x7f09027d;

		public static final int txt = 0x7f09014a;

		public static final int txtAtOnce = 0x7f090096;

		public static final int txtClearHistory = 0x7f0900aa;

		public static final int txtEMail = 0x7f090042;

		public static final int txtMsg = 0x7f090045;

		public static final int txtResult = 0x7f090027;

		public static final int txtSearchInfo = 0x7f0900a9;

		public static final int txtSubmit = 0x7f090094;

		public static final int txtTime = 0x7f09009c;

		public static final int txtTiming = 0x7f090099;

		public static final int txtTitle = 0x7f090157;

		public static final int txtTitlte = 0x7f090276;

		public static final int txt_depart_view_detail = 0x7f0901a9;

		public static final int upgroupname_Edit_content = 0x7f0900c2;

		public static final int userHeadImg = 0x7f09023e;

		public static final int userimg_img = 0x7f09006d;

		public static final int userimg_rlay = 0x7f09006b;

		public static final int vertical = 0x7f090010;

		public static final int viewCheckTimeLine = 0x7f09009d;

		public static final int viewEMailLine = 0x7f090043;

		public static final int viewLine = 0x7f0901b0;

		public static final int viewMsgLine = 0x7f090046;

		public static final int viewfinder_view = 0x7f090026;

		public static final int voice_message = 0x7f09010f;

		public static final int voice_message_iv_msgimage = 0x7f090110;

		public static final int warning_frame = 0x7f09023b;

		public static final int welcome_main = 0x7f09027f;

		public static final int wheel_ap = 0x7f09028b;

		public static final int wheel_day = 0x7f090285;

		public static final int wheel_hour = 0x7f090287;

		public static final int wheel_minute = 0x7f090289;

		public static final int wheel_month = 0x7f090283;

		public static final int wheel_year = 0x7f090281;

		public static final int x = 0x7f090016;

		public static final int xsryty = 0x7f090133;

		public static final int y = 0x7f090017;

		public static final int year = 0x7f090282;

		public static final int z = 0x7f090018;

		public static final int zjlty = 0x7f090132;

		public static final int zsMenuList = 0x7f090232;

		public static final int zsMenu_titlle = 0x7f09028f;

		public static final int zuijingongzuo = 0x7f09005a;
	}

	public static final class layout {
		public static final int about_us = 0x7f030000;

		public static final int activity_acqure_verify_code = 0x7f030001;

		public static final int activity_capture = 0x7f030002;

		public static final int activity_chat = 0x7f030003;

		public static final int activity_depart_info_maintain = 0x7f030004;

		public static final int activity_department_card = 0x7f030005;

		public static final int activity_forgetpsd = 0x7f030006;

		public static final int activity_friendscard = 0x7f030007;

		public static final int activity_login = 0x7f030008;

		public static final int activity_main = 0x7f030009;

		public static final int activity_mainitem = 0x7f03000a;

		public static final int activity_my_info = 0x7f03000b;

		public static final int activity_mydepartment = 0x7f03000c;

		public static final int activity_mydepartment_2 = 0x7f03000d;

		public static final int activity_mygroup = 0x7f03000e;

		public static final int activity_selectfriends = 0x7f03000f;

		public static final int activity_set = 0x7f030010;

		public static final int activity_task_alert = 0x7f030011;

		public static final int activity_task_comment = 0x7f030012;

		public static final int activity_task_time = 0x7f030013;

		public static final int activity_task_type = 0x7f030014;

		public static final int activity_taskadd = 0x7f030015;

		public static final int activity_taskconfirm = 0x7f030016;

		public static final int activity_taskdetail = 0x7f030017;

		public static final int activity_tasksearch = 0x7f030018;

		public static final int activity_tongxunlu_item = 0x7f030019;

		public static final int activity_updatapass = 0x7f03001a;

		public static final int activity_updatepsd = 0x7f03001b;

		public static final int activity_upgroupname = 0x7f03001c;

		public static final int activity_userlist = 0x7f03001d;

		public static final int activity_userlist_item = 0x7f03001e;

		public static final int chat_detail = 0x7f03001f;

		public static final int chat_detail_item = 0x7f030020;

		public static final int chat_face_grid_item = 0x7f030021;

		public static final int chat_image_detail_pager = 0x7f030022;

		public static final int chat_list = 0x7f030023;

		public static final int chat_list_item = 0x7f030024;

		public static final int chat_message = 0x7f030025;

		public static final int chat_message_check_image = 0x7f030026;

		public static final int chat_message_check_image_grid_child_item = 0x7f030027;

		public static final int chat_message_check_image_grid_group_item = 0x7f030028;

		public static final int chat_message_check_image_show_image_activity = 0x7f030029;

		public static final int chat_message_image = 0x7f03002a;

		public static final int chat_message_left_templet = 0x7f03002b;

		public static final int chat_message_operate = 0x7f03002c;

		public static final int chat_message_removewarn = 0x7f03002d;

		public static final int chat_message_right_templet = 0x7f03002e;

		public static final int chat_message_text = 0x7f03002f;

		public static final int chat_message_timestamp = 0x7f030030;

		public static final int chat_message_viewpager_item = 0x7f030031;

		public static final int chat_message_voice = 0x7f030032;

		public static final int chat_record_voice_dialog = 0x7f030033;

		public static final int chat_search_list = 0x7f030034;

		public static final int chat_sendlayout = 0x7f030035;

		public static final int chat_tongxunlu = 0x7f030036;

		public static final int chat_topbar = 0x7f030037;

		public static final int chat_xuanze_tongxunlu = 0x7f030038;

		public static final int check_image_from = 0x7f030039;

		public static final int check_popview_dialog = 0x7f03003a;

		public static final int chose_user_layout = 0x7f03003b;

		public static final int date_dialog = 0x7f03003c;

		public static final int delete_chat_list_item_dialog = 0x7f03003d;

		public static final int dialog_imageloading = 0x7f03003e;

		public static final int dialog_logout_exit = 0x7f03003f;

		public static final int dialog_server_url = 0x7f030040;

		public static final int dialog_title = 0x7f030041;

		public static final int empty_data = 0x7f030042;

		public static final int excep_ac = 0x7f030043;

		public static final int expandabletextview = 0x7f030044;

		public static final int fragment_chat_history = 0x7f030045;

		public static final int fragment_more_app = 0x7f030046;

		public static final int fragment_mycenter = 0x7f030047;

		public static final int fragment_task = 0x7f030048;

		public static final int fragment_task_list = 0x7f030049;

		public static final int fragment_task_topbar = 0x7f03004a;

		public static final int fragment_taskdetail = 0x7f03004b;

		public static final int fragment_work_circle = 0x7f03004c;

		public static final int getui_notification = 0x7f03004d;

		public static final int guide_activity_main = 0x7f03004e;

		public static final int guide_item_view = 0x7f03004f;

		public static final int hs_activity_add_company_success = 0x7f030050;

		public static final int imageshower = 0x7f030051;

		public static final int item_default_drop_down = 0x7f030052;

		public static final int item_list_drop_down = 0x7f030053;

		public static final int item_tongxunlu_child = 0x7f030054;

		public static final int item_tongxunlu_group = 0x7f030055;

		public static final int loading_dialog = 0x7f030056;

		public static final int location_dialog = 0x7f030057;

		public static final int main_dingwei_view = 0x7f030058;

		public static final int main_menu_item = 0x7f030059;

		public static final int mydepartment_group = 0x7f03005a;

		public static final int mydepartment_group_child = 0x7f03005b;

		public static final int mydepartment_item = 0x7f03005c;

		public static final int mydynameic_head = 0x7f03005d;

		public static final int mydynameic_topbar = 0x7f03005e;

		public static final int no_data_layout = 0x7f03005f;

		public static final int notification = 0x7f030060;

		public static final int notification_custom_builder = 0x7f030061;

		public static final int pop_view_friends_card = 0x7f030062;

		public static final int pop_view_profile_photo = 0x7f030063;

		public static final int pop_view_txl = 0x7f030064;

		public static final int popupwindow_arrow = 0x7f030065;

		public static final int popupwindow_submenus = 0x7f030066;

		public static final int popview_dialog = 0x7f030067;

		public static final int progress_system = 0x7f030068;

		public static final int public_alert_dialog = 0x7f030069;

		public static final int public_send_content = 0x7f03006a;

		public static final int pull_down_head = 0x7f03006b;

		public static final int pulldown_footer = 0x7f03006c;

		public static final int qd_layout = 0x7f03006d;

		public static final int rw_group_list_item = 0x7f03006e;

		public static final int scroll_over_list_view = 0x7f03006f;

		public static final int segment = 0x7f030070;

		public static final int send_layout = 0x7f030071;

		public static final int share_item_layout = 0x7f030072;

		public static final int show_local_imgs_item = 0x7f030073;

		public static final int showview = 0x7f030074;

		public static final int simple_dropdown_item = 0x7f030075;

		public static final int sweet_alert_dialog = 0x7f030076;

		public static final int task_comment_ims_item = 0x7f030077;

		public static final int task_comment_item = 0x7f030078;

		public static final int task_confirm_item = 0x7f030079;

		public static final int task_content = 0x7f03007a;

		public static final int task_detail_top = 0x7f03007b;

		public static final int task_item_calendar = 0x7f03007c;

		public static final int task_load_more = 0x7f03007d;

		public static final int task_nodata_item = 0x7f03007e;

		public static final int task_supervise = 0x7f03007f;

		public static final int task_time_warn_dialog = 0x7f030080;

		public static final int task_type_item = 0x7f030081;

		public static final int task_type_segment = 0x7f030082;

		public static final int taskall_item = 0x7f030083;

		public static final int tasksearch_item = 0x7f030084;

		public static final int topbar_layout = 0x7f030085;

		public static final int topbar_layout_chat = 0x7f030086;

		public static final int topbar_layout_txl = 0x7f030087;

		public static final int topbar_xuanze_layout_txl = 0x7f030088;

		public static final int txl_listview_head = 0x7f030089;

		public static final int view_item_submenus = 0x7f03008a;

		public static final int welcome_activity = 0x7f03008b;

		public static final int wheel_date_dialog = 0x7f03008c;

		public static final int wheel_item_date = 0x7f03008d;

		public static final int wheel_item_year = 0x7f03008e;

		public static final int zs_menu_item = 0x7f03008f;
	}

	public static final class array {
		public static final int register_progress = 0x7f0b0000;

		public static final int add_progress = 0x7f0b0001;
	}

	public static final class anim {

		public static final int hs_push_bottom_in = 0x7f04000b;

		public static final int hs_push_bottom_out = 0x7f04000c;

		public static final int slide_left_in = 0x7f040019;

		public static final int slide_right_out = 0x7f04001a;

		public static final int slide_up_in = 0x7f04001b;

		public static final int slide_down_out = 0x7f040018;

		/**
		 * 中间缩小
		 */
		public static final int zoom_exit = 0x7f04002a;

		/**
		 * 中间放大
		 */
		public static final int zoom_enter = 0x7f040029;

		public static final int txl_checkbox = 0x7f040022;

		public static final int hs_button_quxiao = 0x7f04000a;

		public static final int hs_button_ok = 0x7f040009;

		public static final int button_bg = 0x7f040005;

		public static final int button = 0x7f040004;

		public static final int welcome_button = 0x7f040023;

		public static final int welcome_button02 = 0x7f040024;

		public static final int pull_bottom_in = 0x7f040012;

		public static final int pull_bottom_exit = 0x7f040011;

		public static final int main_button_qiandao = 0x7f04000e;

		public static final int popup_in = 0x7f04000f;

		public static final int popup_out = 0x7f040010;

		public static final int checkbox_checked = 0x7f040006;

		public static final int loading_animation = 0x7f04000d;

		public static final int push_right_in = 0x7f040014;

		public static final int push_right_out = 0x7f040015;

		public static final int push_left_out = 0x7f040013;

		public static final int app_list_corner_round_top = 0x7f040002;

		public static final int app_list_corner_round_bottom = 0x7f040001;

		public static final int app_list_corner_shape = 0x7f040003;
		public static final int app_list_corner_round = 0x7f040000;

		public static final int zhuzhou_login_psdbg = 0x7f040028;
		public static final int zhuzhou_login_namebg = 0x7f040027;
		public static final int sweet_modal_in = 0x7f04001e;
		public static final int sweet_modal_out = 0x7f04001f;
		public static final int sweet_error_frame_in = 0x7f04001c;
		public static final int sweet_error_x_in = 0x7f04001d;
		public static final int sweet_success_bow_roate = 0x7f040020;
		public static final int sweet_success_mask_layout = 0x7f040021;

		public static final int zhushou_buttonbg = 0x7f040025;
		public static final int zhushou_editbg = 0x7f040026;
		public static final int edit_bg_log = 0x7f040008;
		public static final int qrcodebutton_bg = 0x7f040016;
		public static final int edit_bg = 0x7f040007;
		public static final int sidebar_background = 0x7f040017;
	}

	public static final class color {

		public static final int black = 0x7f07000e;

		public static final int gray = 0x7f07001f;

		public static final int green = 0x7f07001d;

		public static final int white = 0x7f07001e;

		public static final int yellow = 0x7f070030;

		public static final int help_button_view = 0x7f070006;

		public static final int help_view = 0x7f070007;

		public static final int possible_result_points = 0x7f070008;

		public static final int result_image_border = 0x7f070009;

		public static final int result_minor_text = 0x7f07000a;

		public static final int result_points = 0x7f07000b;

		public static final int result_text = 0x7f07000c;

		public static final int result_view = 0x7f07000d;

		public static final int sbc_header_text = 0x7f07000f;

		public static final int sbc_header_view = 0x7f070010;

		public static final int sbc_list_item = 0x7f070011;

		public static final int sbc_page_number_text = 0x7f070013;

		public static final int sbc_snippet_text = 0x7f070014;

		public static final int share_text = 0x7f070015;

		public static final int share_view = 0x7f070016;

		public static final int status_text = 0x7f070018;

		public static final int status_view = 0x7f070017;

		public static final int transparent = 0x7f070019;

		public static final int viewfinder_frame = 0x7f07001a;

		public static final int viewfinder_laser = 0x7f07001b;

		public static final int viewfinder_mask = 0x7f07001c;

		public static final int app_gray = 0x7f07003c;

		public static final int app_green = 0x7f07003d;

		public static final int welcome_button01 = 0x7f07003e;

		public static final int welcome_button02 = 0x7f07003f;

		public static final int check_bg = 0x7f070044;

		public static final int drop_down_selected = 0x7f070041;

		public static final int drop_down_unselected = 0x7f070042;

		public static final int mask_color = 0x7f070043;

		public static final int un_press_color = 0x7f070045;

		public static final int order_check = 0x7f070046;

		public static final int ksw_md_ripple_checked = 0x7f070048;

		public static final int ksw_md_ripple_normal = 0x7f070047;

		public static final int ksw_md_solid_checked = 0x7f07004b;

		public static final int ksw_md_solid_checked_disable = 0x7f07004d;

		public static final int ksw_md_solid_disable = 0x7f07004c;

		public static final int ksw_md_solid_normal = 0x7f07004a;

		public static final int ksw_md_solid_shadow = 0x7f070049;

		public static final int gray_info_new = 0x7f07004e;

		public static final int task_later = 0x7f070053;

		public static final int task_today = 0x7f070051;

		public static final int task_tomorrow = 0x7f070052;

		public static final int task_timing_color = 0x7f070077;

		public static final int task_confirm_color = 0x7f070078;
		public static final int task_expire = 0x7f070050;

		public static final int task_normal = 0x7f07004f;

		public static final int theme_blue = 0x7f070054;

		public static final int theme_gray = 0x7f070055;

		public static final int theme_red = 0x7f070056;

		public static final int row_pressed = 0x7f070059;

		public static final int circle_border_color = 0x7f07005b;

		public static final int sys_black = 0x7f070022;

		public static final int sys_gray = 0x7f070023;

		public static final int sys_orange = 0x7f070020;

		public static final int sys_white = 0x7f070021;

		public static final int sys_gray_more = 0x7f070024;

		public static final int sys_text_orange = 0x7f070027;

		public static final int name_lan = 0x7f070034;

		public static final int name_bg = 0x7f07002a;

		public static final int title_bg = 0x7f070029;

		public static final int hs_buttontext_quxiao = 0x7f070000;
		public static final int hs_buttonbg_quxiao = 0x7f070001;
		public static final int zhushou_edit_bg_huixian = 0x7f070002;
		public static final int zhushou_buttonbg_hong = 0x7f070003;

		public static final int dongtai_pingbg = 0x7f070038;
		public static final int dongtai_comment_color = 0x7f07003b;
		public static final int aite_color = 0x7f070039;
		public static final int dongtai_bg = 0x7f070037;
		public static final int head_bg = 0x7f070031;
		public static final int dongtai_hui = 0x7f070036;
		public static final int splite_line = 0x7f07003a;
		public static final int transparent_cover = 0x7f070026;
		public static final int link_color = 0x7f070025;
		public static final int titlebg = 0x7f070035;
		public static final int chose_user_red_bg = 0x7f070028;
		public static final int task_unconfirm_color = 0x7f070079;

		public static final int button_text_color = 0x7f070068;

		public static final int about_titlebar = 0x7f070040;

		public static final int activity_bg = 0x7f070058;

		public static final int add_color_lan = 0x7f07002d;

		public static final int blue_btn_bg_color = 0x7f07006b;

		public static final int blue_btn_bg_pressed_color = 0x7f07006c;

		public static final int btn_press_color = 0x7f070074;

		public static final int calendar_bg_end = 0x7f070060;

		public static final int calendar_bg_start = 0x7f07005f;

		public static final int calendar_date_bg = 0x7f070064;

		public static final int calendar_text_check_color = 0x7f070062;

		public static final int calendar_text_color = 0x7f070061;

		public static final int calendar_text_color_disable = 0x7f070063;

		public static final int calendar_week_name = 0x7f070065;

		public static final int cannot_msg_color = 0x7f070076;

		public static final int colorAccent = 0x7f07005e;

		public static final int colorPrimary = 0x7f07005c;

		public static final int colorPrimaryDark = 0x7f07005d;

		public static final int contents_text = 0x7f070004;

		public static final int encode_view = 0x7f070005;

		public static final int error_stroke_color = 0x7f07006f;

		public static final int expandlistview_diver = 0x7f07007a;

		public static final int experience_color = 0x7f07007b;

		public static final int float_transparent = 0x7f070066;

		public static final int gray_btn_bg_color = 0x7f070069;

		public static final int gray_btn_bg_pressed_color = 0x7f07006a;

		public static final int hint_color = 0x7f070073;

		public static final int home_data = 0x7f07002c;

		public static final int hui_xian = 0x7f07002b;

		public static final int line_gray = 0x7f070057;

		public static final int log_edit_bg = 0x7f07002e;

		public static final int name_hui = 0x7f07002f;

		public static final int name_huihei = 0x7f070032;

		public static final int name_shenhui = 0x7f070033;

		public static final int red_btn_bg_color = 0x7f07006d;

		public static final int red_btn_bg_pressed_color = 0x7f07006e;

		public static final int sbc_layout_view = 0x7f070012;

		public static final int success_stroke_color = 0x7f070070;

		public static final int sweet_dialog_bg_color = 0x7f070067;

		public static final int task_type_a = 0x7f07007c;

		public static final int task_type_b = 0x7f07007d;

		public static final int task_type_c = 0x7f07007e;

		public static final int task_type_d = 0x7f07007f;

		public static final int task_type_e = 0x7f070080;

		public static final int task_type_f = 0x7f070081;

		public static final int task_type_g = 0x7f070082;

		public static final int task_type_h = 0x7f070083;

		public static final int task_type_i = 0x7f070084;

		public static final int task_type_j = 0x7f070085;

		public static final int task_type_k = 0x7f070086;

		public static final int task_type_l = 0x7f070087;

		public static final int task_type_m = 0x7f070088;

		public static final int task_type_n = 0x7f070089;

		public static final int trans_success_stroke_color = 0x7f070071;

		public static final int unfocus_pwd_color = 0x7f070075;

		public static final int warning_stroke_color = 0x7f070072;

		public static final int wheelview_line_color = 0x7f07005a;
	}

	public static final class dimen {

		public static final int title_bar_text_size = 0x7f080001;

		public static final int efrop_head_height = 0x7f080000;

		public static final int content_title_size = 0x7f080002;

		public static final int content_body_size = 0x7f080003;

		public static final int content_info_size = 0x7f080004;

		public static final int edittext_rows_height = 0x7f080005;

		public static final int gray_line_height = 0x7f080006;

		public static final int row_height = 0x7f080007;

		public static final int edge_distance = 0x7f080008;

		public static final int ksw_md_thumb_ripple_size = 0x7f080009;

		public static final int ksw_md_thumb_solid_inset = 0x7f08000a;

		public static final int ksw_md_thumb_shadow_inset = 0x7f08000b;

		public static final int ksw_md_thumb_shadow_inset_top = 0x7f08000c;

		public static final int ksw_md_thumb_shadow_inset_bottom = 0x7f08000d;

		public static final int ksw_md_thumb_solid_size = 0x7f08000e;

		public static final int ksw_md_thumb_shadow_size = 0x7f08000f;

		public static final int ksw_md_thumb_shadow_offset = 0x7f080010;

		public static final int big_img_size = 0x7f080011;

		public static final int small_img_size = 0x7f080012;

		public static final int calender_item_height = 0x7f080013;

		public static final int calender_item_text_height = 0x7f080014;

		public static final int calender_height = 0x7f080015;

		public static final int mindistance = 0x7f080016;

		public static final int dip90 = 0x7f080017;
	}

	public static final class string {
		public static final int viewpager_indicator = 0x7f0a0021;

		public static final int networ_anomalies = 0x7f0a0020;

		public static final int please_input_right_tel_code = 0x7f0a0002;

		public static final int tel_can_not_be_empty = 0x7f0a0001;

		public static final int name_can_not_be_empty = 0x7f0a0000;

		public static final int verifycode_can_not_be_empty = 0x7f0a0003;

		public static final int unit_identification_can_not_be_empty = 0x7f0a0004;

		public static final int unit_name_can_not_be_empty = 0x7f0a0005;

		public static final int password_can_not_be_empty = 0x7f0a0006;

		public static final int password_affirmpassword_not_equal = 0x7f0a0007;

		public static final int affirmpassword_can_not_be_empty = 0x7f0a0008;

		public static final int please_acquire_verify_code = 0x7f0a0009;

		public static final int invitation_code_can_not_be_empty = 0x7f0a000a;

		public static final int account_can_not_be_empty = 0x7f0a000b;

		public static final int add_company_failure_tip = 0x7f0a000c;

		public static final int app_name = 0x7f0a000d;

		public static final int scan_prompt1 = 0x7f0a000e;

		public static final int scan_prompt2 = 0x7f0a000f;

		public static final int get_location_prompt = 0x7f0a0010;

		public static final int record_all = 0x7f0a0011;

		public static final int record_user = 0x7f0a0012;

		public static final int record_group = 0x7f0a0013;

		public static final int record_client = 0x7f0a0014;

		public static final int gsdt = 0x7f0a0015;

		public static final int tddt = 0x7f0a0016;

		public static final int kqqd = 0x7f0a0017;

		public static final int myreceive = 0x7f0a0018;

		public static final int sb = 0x7f0a0019;

		public static final int sw = 0x7f0a001a;

		public static final int xb = 0x7f0a001b;

		public static final int xw = 0x7f0a001c;

		public static final int shangji = 0x7f0a001f;

		public static final int sj = 0x7f0a001e;

		public static final int empty_task = 0x7f0a0037;

		public static final int about_us = 0x7f0a002f;

		public static final int book_detail_summary_collapse = 0x7f0a002b;

		public static final int book_detail_summary_expand = 0x7f0a002c;

		public static final int wenda_detail_summary_collapse = 0x7f0a002d;

		public static final int wenda_detail_summary_expand = 0x7f0a002e;
		public static final int pull_to_refresh_pull_label = 0x7f0a0030;

		public static final int pull_to_refresh_release_label = 0x7f0a0031;

		public static final int pull_to_refresh_refreshing_label = 0x7f0a0032;

		public static final int pull_to_refresh_tap_label = 0x7f0a0033;

		public static final int dialog_cancel = 0x7f0a0036;

		public static final int dialog_ok = 0x7f0a0035;

		public static final int dialog_default_title = 0x7f0a0034;

		public static final int dizhi = 0x7f0a001d;

		public static final int text_name = 0x7f0a0022;

		public static final int rws_warn_name = 0x7f0a0023;

		public static final int rw_radioyes = 0x7f0a0024;

		public static final int rw_radiono = 0x7f0a0025;

		public static final int one_level = 0x7f0a0026;

		public static final int two_level = 0x7f0a0027;

		public static final int three_level = 0x7f0a0028;

		public static final int four_level = 0x7f0a0029;

		public static final int five_level = 0x7f0a002a;
	}

	public static final class style {

		public static final int popupAnimation = 0x7f0c0000;

		public static final int AppBaseTheme = 0x7f0c0001;

		public static final int AppTheme = 0x7f0c0002;

		public static final int dialog = 0x7f0c0003;

		public static final int dialogWhite = 0x7f0c0004;

		public static final int listViewMultiImageView = 0x7f0c0005;

		public static final int ImageloadingDialogStyle = 0x7f0c0006;

		public static final int add_dialog = 0x7f0c0007;

		public static final int weekName = 0x7f0c0008;

		/**
		 * 选择日历天
		 */
		public static final int app_calendar_day = 0x7f0c000f;

		/**
		 * 其它
		 */
		public static final int app_else = 0x7f0c0010;

		public static final int app_content = 0x7f0c0011;

		/**
		 * 内容中链接
		 */
		public static final int app_content_link = 0x7f0c0012;

		public static final int app_gray = 0x7f0c0013;

		public static final int app_red = 0x7f0c0014;

		public static final int app_dialog = 0x7f0c0015;

		public static final int DialogStyle = 0x7f0c0009;

		public static final int PopMenuAnimation = 0x7f0c000a;

		public static final int PopMenuAnimationUp = 0x7f0c000b;

		/**
		 * 标题文字（黑色）
		 */
		public static final int app_title_black = 0x7f0c000c;

		/**
		 * 标题文字（中灰色）
		 */
		public static final int app_title_zhong = 0x7f0c000d;

		/**
		 * 标题文字（白色）
		 */
		public static final int app_title_white = 0x7f0c000e;

		public static final int StyleTitleText = 0x7f0c0019;

		public static final int SwitchbuttonMD = 0x7f0c0018;

		public static final int SwitchButtonStyle = 0x7f0c001a;

		public static final int transcutestyle = 0x7f0c001b;

		public static final int loading_custom_style = 0x7f0c001c;

		/**
		 * 弹框
		 */
		public static final int alert_dialog = 0x7f0c001e;

		/**
		 * 问答主题
		 */
		public static final int app_wenda_green = 0x7f0c0016;

		public static final int dialog_animation = 0x7f0c0017;

		public static final int dialog_blue_button = 0x7f0c001d;

	}

	public static final class raw {

		public static final int beep = 0x7f060000;

		public static final int keep = 0x7f060001;
	}

	public static final class styleable {

		public static final int CircleImageView_border_color = 1;

		public static final int CircleImageView_border_width = 0;

		public static final int CollapseLayout_collapseDuration = 3;

		public static final int CollapseLayout_collapseMode = 1;

		public static final int CollapseLayout_collapseOrientation = 0;

		public static final int CollapseLayout_state = 2;

		public static final int DrawTaskView_viewheight = 1;

		public static final int DrawTaskView_viewwidth = 0;

		public static final int DropDownMenu_dddividerColor = 1;

		public static final int DropDownMenu_ddmaskColor = 5;

		public static final int DropDownMenu_ddmenuBackgroundColor = 4;

		public static final int DropDownMenu_ddmenuSelectedIcon = 7;

		public static final int DropDownMenu_ddmenuTextSize = 6;

		public static final int DropDownMenu_ddmenuUnselectedIcon = 8;

		public static final int DropDownMenu_ddtextSelectedColor = 2;

		public static final int DropDownMenu_ddtextUnselectedColor = 3;

		public static final int DropDownMenu_ddunderlineColor = 0;

		public static final int ExpandableTextView_animAlphaStart = 2;

		public static final int ExpandableTextView_animDuration = 1;

		public static final int ExpandableTextView_collapseDrawable = 4;

		public static final int ExpandableTextView_expandDrawable = 3;

		public static final int ExpandableTextView_maxCollapsedLines = 0;

		public static final int FlowLayout_LayoutParams_layout_breakLine = 0;

		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;

		public static final int FlowLayout_horizontalSpacing = 0;

		public static final int FlowLayout_verticalSpacing = 1;

		public static final int Rotate3dAnimation_fromDeg = 1;

		public static final int Rotate3dAnimation_pivotX = 3;

		public static final int Rotate3dAnimation_pivotY = 4;

		public static final int Rotate3dAnimation_rollType = 0;

		public static final int Rotate3dAnimation_toDeg = 2;

		public static final int RoundAngleImageView_roundHeight = 1;

		public static final int RoundAngleImageView_roundWidth = 0;

		public static final int SegmentControl_android_textSize = 0;

		public static final int SegmentControl_colors = 2;

		public static final int SegmentControl_cornerRadius = 1;

		public static final int SegmentControl_direction = 4;

		public static final int SegmentControl_gaps = 5;

		public static final int SegmentControl_horizonGap = 6;

		public static final int SegmentControl_selectedIndex = 8;

		public static final int SegmentControl_texts = 3;

		public static final int SegmentControl_verticalGap = 7;

		public static final int SwitchButton_kswAnimationDuration = 15;

		public static final int SwitchButton_kswBackColor = 12;

		public static final int SwitchButton_kswBackDrawable = 11;

		public static final int SwitchButton_kswBackMeasureRatio = 14;

		public static final int SwitchButton_kswBackRadius = 10;

		public static final int SwitchButton_kswFadeBack = 13;

		public static final int SwitchButton_kswTextMarginH = 19;

		public static final int SwitchButton_kswTextOff = 18;

		public static final int SwitchButton_kswTextOn = 17;

		public static final int SwitchButton_kswThumbColor = 1;

		public static final int SwitchButton_kswThumbDrawable = 0;

		public static final int SwitchButton_kswThumbHeight = 8;

		public static final int SwitchButton_kswThumbMargin = 2;

		public static final int SwitchButton_kswThumbMarginBottom = 4;

		public static final int SwitchButton_kswThumbMarginLeft = 5;

		public static final int SwitchButton_kswThumbMarginRight = 6;

		public static final int SwitchButton_kswThumbMarginTop = 3;

		public static final int SwitchButton_kswThumbRadius = 9;

		public static final int SwitchButton_kswThumbWidth = 7;

		public static final int SwitchButton_kswTintColor = 16;

		public static final int[] CircleImageView = { 0x7f010002, 0x7f010003 };

		public static final int[] CollapseLayout = { 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d };

		public static final int[] DrawTaskView = { 0x7f010037, 0x7f010038 };

		public static final int[] DropDownMenu = { 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019 };

		public static final int[] ExpandableTextView = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008 };

		public static final int[] FlowLayout = { 0x7f010039, 0x7f01003a };

		public static final int[] FlowLayout_LayoutParams = { 0x7f01003b, 0x7f01003c };

		public static final int[] Rotate3dAnimation = { 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
				0x7f010036 };

		public static final int[] RoundAngleImageView = { 0x7f010000, 0x7f010001 };

		public static final int[] SegmentControl = { 0x01010095, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };

		public static final int[] SwitchButton = { 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
				0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
				0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031 };
	}

	public static final class xml {

		public static final int config = 0x7f050000;
	}
}
