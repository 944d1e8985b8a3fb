package com.draletro;

public final class R {
    public static final class anim {
        public static final int back_scale_animation=0x7f040000;
        public static final int pop_in_bottom=0x7f040001;
        public static final int pop_out_bottom=0x7f040002;
        public static final int public_alpha_out=0x7f040003;
        public static final int scale_animation=0x7f040004;
        public static final int slide_in_bottom=0x7f040005;
        public static final int slide_in_from_bottom=0x7f040006;
        public static final int slide_in_from_top=0x7f040007;
        public static final int slide_out_bottom=0x7f040008;
        public static final int slide_out_to_bottom=0x7f040009;
        public static final int slide_out_to_top=0x7f04000a;
        public static final int userpop_in_bottom=0x7f04000b;
        public static final int userpop_out_bottom=0x7f04000c;
        public static final int voice_record_anim=0x7f04000d;
    }
    public static final class array {
        public static final int languages=0x7f0a0000;
    }
    public static final class attr {
        /**  Attributes to customise tabs
         */
        public static final int icon=0x7f010000;
        public static final int color=0x7f010001;
        public static final int text=0x7f010002;
        public static final int text_size=0x7f010003;
        public static final int mode=0x7f010004;
        public static final int viewAbove=0x7f010005;
        public static final int viewBehind=0x7f010006;
        public static final int behindOffset=0x7f010007;
        public static final int behindWidth=0x7f010008;
        public static final int behindScrollScale=0x7f010009;
        public static final int touchModeAbove=0x7f01000a;
        public static final int touchModeBehind=0x7f01000b;
        public static final int shadowDrawable=0x7f01000c;
        public static final int shadowWidth=0x7f01000d;
        public static final int fadeEnabled=0x7f01000e;
        public static final int fadeDegree=0x7f01000f;
        public static final int selectorEnabled=0x7f010010;
        public static final int selectorDrawable=0x7f010011;
        public static final int border_width=0x7f010012;
         public static final int border_color=0x7f010013; 
        }
    public static final class color {
        public static final int public_color=0x7f080000;
        public static final int public_dialog_color=0x7f080001;
        public static final int public_dialog_text_color=0x7f080002;
        public static final int white=0x7f080003;
        public static final int bule=0x7f080004;
        public static final int yellow=0x7f080006;
        public static final int lightyellow=0x7f080005;
        public static final int blanchedalmond=0x7f08000e;
        public static final int papayawhip=0x7f08000d;
        public static final int mistyrose=0x7f08000f;
        public static final int lavenderblush=0x7f08000c;
        public static final int seashell=0x7f08000b;
        public static final int cornsilk=0x7f08000a;
        public static final int lemonchiffon=0x7f080009;
        public static final int floralwhite=0x7f080008;
        public static final int snow=0x7f080007;
        public static final int bisque=0x7f080010;
        public static final int moccasin=0x7f080011;
        public static final int navajowhite=0x7f080012;
        public static final int peachpuff=0x7f080013;
        public static final int gold=0x7f080014;
        public static final int pink=0x7f080015;
        public static final int lightpink=0x7f080016;
        public static final int orange=0x7f080017;
        public static final int lightsalmon=0x7f080018;
        public static final int darkorange=0x7f080019;
        public static final int coral=0x7f08001a;
        public static final int hotpink=0x7f08001b;
        public static final int tomato=0x7f08001c;
        public static final int orangered=0x7f08001d;
        public static final int deeppink=0x7f08001e;
        public static final int fuchsia=0x7f08001f;
        public static final int magenta=0x7f080020;
        public static final int red=0x7f080021;
        public static final int oldlace=0x7f080022;
        public static final int lightgoldenrodyellow=0x7f080023;
        public static final int linen=0x7f080024;
        public static final int antiquewhite=0x7f080025;
        public static final int salmon=0x7f080026;
        public static final int ghostwhite=0x7f080027;
        public static final int mintcream=0x7f080028;
        public static final int whitesmoke=0x7f080029;
        public static final int beige=0x7f08002a;
        public static final int wheat=0x7f08002b;
        public static final int sandybrown=0x7f08002c;
        public static final int azure=0x7f08002d;
        public static final int honeydew=0x7f08002e;
        public static final int aliceblue=0x7f08002f;
        public static final int khaki=0x7f080030;
        public static final int lightcoral=0x7f080031;
        public static final int palegoldenrod=0x7f080032;
        public static final int violet=0x7f080033;
        public static final int darksalmon=0x7f080034;
        public static final int lavender=0x7f080035;
        public static final int lightcyan=0x7f080036;
        public static final int burlywood=0x7f080037;
        public static final int plum=0x7f080038;
        public static final int gainsboro=0x7f080039;
        public static final int crimson=0x7f08003a;
        public static final int palevioletred=0x7f08003b;
        public static final int goldenrod=0x7f08003c;
        public static final int orchid=0x7f08003d;
        public static final int thistle=0x7f08003e;
        public static final int lightgray=0x7f08003f;
        public static final int darkgray=0x7f080050;
        public static final int darkgrey=0x7f080051;
        public static final int indianred=0x7f080043;
        public static final int chocolate=0x7f080041;
        public static final int peru=0x7f080042;
        public static final int mediumvioletred=0x7f080044;
        public static final int silver=0x7f080045;
        public static final int darkkhaki=0x7f080046;
        public static final int rosybrown=0x7f080047;
        public static final int mediumorchid=0x7f080048;
        public static final int darkgoldenrod=0x7f080049;
        public static final int firebrick=0x7f08004a;
        public static final int powderblue=0x7f08004b;
        public static final int lightsteelblue=0x7f08004c;
        public static final int paleturquoise=0x7f08004d;
        public static final int greenyellow=0x7f08004e;
        public static final int lightblue=0x7f08004f;
        public static final int darkgreen=0x7f08008c;
        public static final int darkcyan=0x7f080089;
        public static final int teal=0x7f08008a;
        public static final int darkturquoise=0x7f080087;
        public static final int deepskyblue=0x7f080088;
        public static final int lime=0x7f080085;
        public static final int mediumspringgreen=0x7f080086;
        public static final int springgreen=0x7f080084;
        public static final int aqua=0x7f080082;
        public static final int cyan=0x7f080083;
        public static final int midnightblue=0x7f080081;
        public static final int dodgerblue=0x7f080080;
        public static final int lightseagreen=0x7f08007f;
        public static final int forestgreen=0x7f08007e;
        public static final int seagreen=0x7f08007d;
        public static final int darkslategray=0x7f08007b;
        public static final int darkslategrey=0x7f08007c;
        public static final int limegreen=0x7f08007a;
        public static final int mediumseagreen=0x7f080079;
        public static final int turquoise=0x7f080078;
        public static final int royalblue=0x7f080077;
        public static final int steelblue=0x7f080076;
        public static final int darkslateblue=0x7f080075;
        public static final int mediumturquoise=0x7f080074;
        public static final int indigo=0x7f080073;
        public static final int darkolivegreen=0x7f080072;
        public static final int cadetblue=0x7f080071;
        public static final int cornflowerblue=0x7f080070;
        public static final int mediumaquamarine=0x7f08006f;
        public static final int dimgray=0x7f08006d;
        public static final int dimgrey=0x7f08006e;
        public static final int slateblue=0x7f08006c;
        public static final int olivedrab=0x7f08006b;
        public static final int slategray=0x7f08006a;
        public static final int lightslategray=0x7f080068;
        public static final int lightslategrey=0x7f080069;
        public static final int mediumslateblue=0x7f080067;
        public static final int lawngreen=0x7f080066;
        public static final int chartreuse=0x7f080065;
        public static final int aquamarine=0x7f080064;
        public static final int maroon=0x7f080063;
        public static final int purple=0x7f080062;
        public static final int olive=0x7f080061;
        public static final int gray=0x7f080060;
        public static final int skyblue=0x7f08005f;
        public static final int lightskyblue=0x7f08005e;
        public static final int blueviolet=0x7f08005d;
        public static final int darkred=0x7f08005c;
        public static final int darkmagenta=0x7f08005b;
        public static final int saddlebrown=0x7f08005a;
        public static final int darkseagreen=0x7f080059;
        public static final int lightgreen=0x7f080058;
        public static final int mediumpurple=0x7f080057;
        public static final int darkviolet=0x7f080056;
        public static final int palegreen=0x7f080055;
        public static final int darkorchid=0x7f080054;
        public static final int sienna=0x7f080053;
        public static final int brown=0x7f080052;
        public static final int tan=0x7f080040;
        public static final int green=0x7f08008b;
        public static final int blue=0x7f08008d;
        public static final int mediumblue=0x7f08008e;
        public static final int darkblue=0x7f08008f;
        public static final int navy=0x7f080090;
        public static final int transparent=0x7f080095;
        public static final int black=0x7f080091;
        public static final int colorPrimary=0x7f080092;
        public static final int colorPrimaryDark=0x7f080093;
        public static final int colorAccent=0x7f080094;
        public static final int base_color_text_black=0x7f080096;
        public static final int base_color_text_gray=0x7f080097;
        public static final int base_color_text_white=0x7f080098;
        public static final int color_theme=0x7f080099;
        public static final int color_emote_divder=0x7f08009a;
        public static final int color_bottom_bg=0x7f08009b;
        public static final int color_bottom_text_normal=0x7f08009c;
        public static final int color_bottom_text_press=0x7f08009d;
        public static final int text_gray=0x7f08009e;
        public static final int msg_chat_bg=0x7f08009f;
        public static final int theme_bg_color=0x7f0800a0;
        public static final int c_f98800=0x7f0800a1;
        public static final int base_bg=0x7f0800a2;
        public static final int common_bg=0x7f0800a5;
        public static final int guide_color=0x7f0800a4;
        public static final int dialog_color_title=0x7f0800a3;
        public static final int color_99=0x7f0800a6;
        public static final int color_line=0x7f0800a7;
        public static final int color_chat_send_status=0x7f0800a8;
        public static final int color_msg_system_time_bg=0x7f0800a9;
        public static final int color_1e1e1e=0x7f0800aa;
        public static final int color_b4=0x7f0800ab;
        public static final int color_public_line=0x7f0800ac;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int fab_margin=0x7f090002;
        public static final int height_title=0x7f090003;
        public static final int ts_13=0x7f090004;
        public static final int ts_10=0x7f090005;
        public static final int text_size_small=0x7f090006;
        public static final int text_size_medium=0x7f090007;
        public static final int text_size_large=0x7f090008;
        public static final int height_2=0x7f090009;
        public static final int height_line=0x7f09000a;
        public static final int height_40=0x7f09000b;
        public static final int height_50=0x7f09000c;
        public static final int height_70=0x7f09000e;
        public static final int height_message=0x7f09000d;
        public static final int margin_3=0x7f09000f;
        public static final int margin_5=0x7f090010;
        public static final int margin_8=0x7f090011;
        public static final int margin_10=0x7f090012;
        public static final int margin_11=0x7f090013;
        public static final int margin_12=0x7f090014;
        public static final int margin_16=0x7f090015;
        public static final int margin_15=0x7f090016;
        public static final int margin_18=0x7f090017;
        public static final int margin_30=0x7f090018;
        public static final int margin_40=0x7f090019;
        public static final int shadow_width=0x7f09001a;
        public static final int slidingmenu_offset=0x7f09001b;
        public static final int indicator_right_padding=0x7f09001c;
        public static final int indicator_corner_radius=0x7f09001d;
        public static final int indicator_internal_padding=0x7f09001e;
        public static final int header_footer_left_right_padding=0x7f09001f;
        public static final int header_footer_top_bottom_padding=0x7f090020;
        public static final int title_size=0x7f090021;
        public static final int desc_size=0x7f090022;
        public static final int progress_size=0x7f090023;
    }
    public static final class drawable {
        public static final int add_car_main_bg=0x7f020000;
        public static final int anim_chat_voice_left=0x7f020001;
        public static final int anim_chat_voice_right=0x7f020002;
        public static final int aqu=0x7f020003;
        public static final int ar6=0x7f020004;
        public static final int base_comment_emo_bar=0x7f020005;
        public static final int bd_asr_mic=0x7f020006;
        public static final int bd_asr_popup_bg=0x7f020007;
        public static final int bd_asr_wave=0x7f020008;
        public static final int bdspeech_btn_greendeep_normal=0x7f020009;
        public static final int bdspeech_btn_greendeep_pressed=0x7f02000a;
        public static final int bdspeech_btn_greenlight_normal=0x7f02000b;
        public static final int bdspeech_btn_greenlight_pressed=0x7f02000c;
        public static final int bdspeech_btn_normal=0x7f02000d;
        public static final int bdspeech_btn_orangedeep_normal=0x7f02000e;
        public static final int bdspeech_btn_orangedeep_pressed=0x7f02000f;
        public static final int bdspeech_btn_orangelight_normal=0x7f020010;
        public static final int bdspeech_btn_orangelight_pressed=0x7f020011;
        public static final int bdspeech_btn_pressed=0x7f020012;
        public static final int bdspeech_btn_recognizing=0x7f020013;
        public static final int bdspeech_btn_recognizing_deep=0x7f020014;
        public static final int bdspeech_btn_reddeep_normal=0x7f020015;
        public static final int bdspeech_btn_reddeep_pressed=0x7f020016;
        public static final int bdspeech_btn_redlight_normal=0x7f020017;
        public static final int bdspeech_btn_redlight_pressed=0x7f020018;
        public static final int bdspeech_digital_bg=0x7f020019;
        public static final int bdspeech_digital_deep_bg=0x7f02001a;
        public static final int bdspeech_left_deep_normal=0x7f02001b;
        public static final int bdspeech_left_deep_pressed=0x7f02001c;
        public static final int bdspeech_left_normal=0x7f02001d;
        public static final int bdspeech_left_pressed=0x7f02001e;
        public static final int bdspeech_right_greendeep_normal=0x7f02001f;
        public static final int bdspeech_right_greendeep_pressed=0x7f020020;
        public static final int bdspeech_right_greenlight_normal=0x7f020021;
        public static final int bdspeech_right_greenlight_pressed=0x7f020022;
        public static final int bdspeech_right_normal=0x7f020023;
        public static final int bdspeech_right_orangedeep_normal=0x7f020024;
        public static final int bdspeech_right_orangedeep_pressed=0x7f020025;
        public static final int bdspeech_right_orangelight_normal=0x7f020026;
        public static final int bdspeech_right_orangelight_pressed=0x7f020027;
        public static final int bdspeech_right_pressed=0x7f020028;
        public static final int bdspeech_right_reddeep_normal=0x7f020029;
        public static final int bdspeech_right_reddeep_pressed=0x7f02002a;
        public static final int bdspeech_right_redlight_normal=0x7f02002b;
        public static final int bdspeech_right_redlight_pressed=0x7f02002c;
        public static final int bg=0x7f02002d;
        public static final int bg_yj=0x7f02002e;
        public static final int biz_video_background=0x7f02002f;
        public static final int biz_video_progress=0x7f020030;
        public static final int biz_video_progress_thumb=0x7f020031;
        public static final int bt_login_selector=0x7f020032;
        public static final int bt_register_selector=0x7f020033;
        public static final int bt_share_dx=0x7f020034;
        public static final int bt_share_qq=0x7f020035;
        public static final int bt_share_wx=0x7f020036;
        public static final int btn_chat_add_camera_selector=0x7f020037;
        public static final int btn_chat_add_location_selector=0x7f020038;
        public static final int btn_chat_add_picture_selector=0x7f020039;
        public static final int btn_chat_add_selector=0x7f02003a;
        public static final int btn_chat_emo_selector=0x7f02003b;
        public static final int btn_chat_fail_resend=0x7f02003c;
        public static final int btn_chat_keyboard_selector=0x7f02003d;
        public static final int btn_chat_record_selector=0x7f02003e;
        public static final int btn_chat_send_selector=0x7f02003f;
        public static final int btn_chat_voice_selector=0x7f020040;
        public static final int btn_delete=0x7f020041;
        public static final int btn_left_conner_normal=0x7f020042;
        public static final int btn_left_conner_pressed=0x7f020043;
        public static final int btn_right_conner_normal=0x7f020044;
        public static final int btn_right_conner_pressed=0x7f020045;
        public static final int cb_alby=0x7f020046;
        public static final int cb_aoyu=0x7f020047;
        public static final int cb_dongbei=0x7f020048;
        public static final int cb_dy=0x7f020049;
        public static final int cb_ey=0x7f02004a;
        public static final int cb_fy=0x7f02004b;
        public static final int cb_green=0x7f02004c;
        public static final int cb_henan=0x7f02004d;
        public static final int cb_hubei=0x7f02004e;
        public static final int cb_hy=0x7f02004f;
        public static final int cb_jiangsu=0x7f020050;
        public static final int cb_minnan=0x7f020051;
        public static final int cb_red=0x7f020052;
        public static final int cb_shandong=0x7f020053;
        public static final int cb_shanghai=0x7f020054;
        public static final int cb_shanxi=0x7f020055;
        public static final int cb_shanxi1=0x7f020056;
        public static final int cb_sichuan=0x7f020057;
        public static final int cb_tianjin=0x7f020058;
        public static final int cb_xby=0x7f020059;
        public static final int cb_xizang=0x7f02005a;
        public static final int cb_yellow=0x7f02005b;
        public static final int channel_other_down=0x7f02005c;
        public static final int channel_other_up=0x7f02005d;
        public static final int chat_add_camera_normal=0x7f02005e;
        public static final int chat_add_camera_press=0x7f02005f;
        public static final int chat_add_location_normal=0x7f020060;
        public static final int chat_add_location_press=0x7f020061;
        public static final int chat_add_normal=0x7f020062;
        public static final int chat_add_picture_normal=0x7f020063;
        public static final int chat_add_picture_press=0x7f020064;
        public static final int chat_add_press=0x7f020065;
        public static final int chat_emo_normal=0x7f020066;
        public static final int chat_emo_press=0x7f020067;
        public static final int chat_fail_resend_normal=0x7f020068;
        public static final int chat_fail_resend_press=0x7f020069;
        public static final int chat_icon_voice1=0x7f02006a;
        public static final int chat_icon_voice2=0x7f02006b;
        public static final int chat_icon_voice3=0x7f02006c;
        public static final int chat_icon_voice4=0x7f02006d;
        public static final int chat_icon_voice5=0x7f02006e;
        public static final int chat_icon_voice6=0x7f02006f;
        public static final int chat_icon_voice_short=0x7f020070;
        public static final int chat_keyboard_normal=0x7f020071;
        public static final int chat_keyboard_press=0x7f020072;
        public static final int chat_left_qp=0x7f020073;
        public static final int chat_right_qp=0x7f020074;
        public static final int chat_send_n=0x7f020075;
        public static final int chat_send_p=0x7f020076;
        public static final int chat_top_voice_bg=0x7f020077;
        public static final int chat_voice_bg=0x7f020078;
        public static final int chat_voice_bg_press=0x7f020079;
        public static final int chat_voice_normal=0x7f02007a;
        public static final int chat_voice_press=0x7f02007b;
        public static final int check=0x7f02007c;
        public static final int circle=0x7f02007d;
        public static final int circle_blue=0x7f02007e;
        public static final int circle_red=0x7f02007f;
        public static final int common_white_corner_bg=0x7f020080;
        public static final int con_jt_down=0x7f020081;
        public static final int de_ic_add=0x7f020082;
        public static final int dialog_back=0x7f020083;
        public static final int dialog_hline=0x7f020084;
        public static final int dialog_loading=0x7f020085;
        public static final int dialog_loading_img=0x7f020086;
        public static final int dialog_vline=0x7f020087;
        public static final int drawable_edit_normal=0x7f020088;
        public static final int drawer_shadow=0x7f020089;
        public static final int emoji_1=0x7f02008a;
        public static final int emoji_10=0x7f02008b;
        public static final int emoji_11=0x7f02008c;
        public static final int emoji_12=0x7f02008d;
        public static final int emoji_13=0x7f02008e;
        public static final int emoji_14=0x7f02008f;
        public static final int emoji_15=0x7f020090;
        public static final int emoji_16=0x7f020091;
        public static final int emoji_17=0x7f020092;
        public static final int emoji_179=0x7f020093;
        public static final int emoji_18=0x7f020094;
        public static final int emoji_180=0x7f020095;
        public static final int emoji_181=0x7f020096;
        public static final int emoji_182=0x7f020097;
        public static final int emoji_183=0x7f020098;
        public static final int emoji_184=0x7f020099;
        public static final int emoji_185=0x7f02009a;
        public static final int emoji_186=0x7f02009b;
        public static final int emoji_187=0x7f02009c;
        public static final int emoji_188=0x7f02009d;
        public static final int emoji_189=0x7f02009e;
        public static final int emoji_19=0x7f02009f;
        public static final int emoji_190=0x7f0200a0;
        public static final int emoji_191=0x7f0200a1;
        public static final int emoji_192=0x7f0200a2;
        public static final int emoji_193=0x7f0200a3;
        public static final int emoji_194=0x7f0200a4;
        public static final int emoji_195=0x7f0200a5;
        public static final int emoji_196=0x7f0200a6;
        public static final int emoji_197=0x7f0200a7;
        public static final int emoji_198=0x7f0200a8;
        public static final int emoji_199=0x7f0200a9;
        public static final int emoji_2=0x7f0200aa;
        public static final int emoji_20=0x7f0200ab;
        public static final int emoji_200=0x7f0200ac;
        public static final int emoji_201=0x7f0200ad;
        public static final int emoji_202=0x7f0200ae;
        public static final int emoji_203=0x7f0200af;
        public static final int emoji_204=0x7f0200b0;
        public static final int emoji_205=0x7f0200b1;
        public static final int emoji_206=0x7f0200b2;
        public static final int emoji_207=0x7f0200b3;
        public static final int emoji_208=0x7f0200b4;
        public static final int emoji_209=0x7f0200b5;
        public static final int emoji_21=0x7f0200b6;
        public static final int emoji_210=0x7f0200b7;
        public static final int emoji_211=0x7f0200b8;
        public static final int emoji_212=0x7f0200b9;
        public static final int emoji_213=0x7f0200ba;
        public static final int emoji_214=0x7f0200bb;
        public static final int emoji_215=0x7f0200bc;
        public static final int emoji_216=0x7f0200bd;
        public static final int emoji_217=0x7f0200be;
        public static final int emoji_218=0x7f0200bf;
        public static final int emoji_219=0x7f0200c0;
        public static final int emoji_22=0x7f0200c1;
        public static final int emoji_220=0x7f0200c2;
        public static final int emoji_221=0x7f0200c3;
        public static final int emoji_222=0x7f0200c4;
        public static final int emoji_223=0x7f0200c5;
        public static final int emoji_224=0x7f0200c6;
        public static final int emoji_23=0x7f0200c7;
        public static final int emoji_24=0x7f0200c8;
        public static final int emoji_25=0x7f0200c9;
        public static final int emoji_26=0x7f0200ca;
        public static final int emoji_27=0x7f0200cb;
        public static final int emoji_28=0x7f0200cc;
        public static final int emoji_29=0x7f0200cd;
        public static final int emoji_3=0x7f0200ce;
        public static final int emoji_30=0x7f0200cf;
        public static final int emoji_31=0x7f0200d0;
        public static final int emoji_32=0x7f0200d1;
        public static final int emoji_33=0x7f0200d2;
        public static final int emoji_34=0x7f0200d3;
        public static final int emoji_35=0x7f0200d4;
        public static final int emoji_36=0x7f0200d5;
        public static final int emoji_37=0x7f0200d6;
        public static final int emoji_38=0x7f0200d7;
        public static final int emoji_39=0x7f0200d8;
        public static final int emoji_4=0x7f0200d9;
        public static final int emoji_40=0x7f0200da;
        public static final int emoji_41=0x7f0200db;
        public static final int emoji_42=0x7f0200dc;
        public static final int emoji_43=0x7f0200dd;
        public static final int emoji_44=0x7f0200de;
        public static final int emoji_45=0x7f0200df;
        public static final int emoji_46=0x7f0200e0;
        public static final int emoji_47=0x7f0200e1;
        public static final int emoji_48=0x7f0200e2;
        public static final int emoji_49=0x7f0200e3;
        public static final int emoji_5=0x7f0200e4;
        public static final int emoji_50=0x7f0200e5;
        public static final int emoji_51=0x7f0200e6;
        public static final int emoji_52=0x7f0200e7;
        public static final int emoji_53=0x7f0200e8;
        public static final int emoji_54=0x7f0200e9;
        public static final int emoji_55=0x7f0200ea;
        public static final int emoji_56=0x7f0200eb;
        public static final int emoji_57=0x7f0200ec;
        public static final int emoji_58=0x7f0200ed;
        public static final int emoji_59=0x7f0200ee;
        public static final int emoji_6=0x7f0200ef;
        public static final int emoji_60=0x7f0200f0;
        public static final int emoji_61=0x7f0200f1;
        public static final int emoji_62=0x7f0200f2;
        public static final int emoji_63=0x7f0200f3;
        public static final int emoji_64=0x7f0200f4;
        public static final int emoji_65=0x7f0200f5;
        public static final int emoji_66=0x7f0200f6;
        public static final int emoji_67=0x7f0200f7;
        public static final int emoji_68=0x7f0200f8;
        public static final int emoji_69=0x7f0200f9;
        public static final int emoji_7=0x7f0200fa;
        public static final int emoji_70=0x7f0200fb;
        public static final int emoji_71=0x7f0200fc;
        public static final int emoji_8=0x7f0200fd;
        public static final int emoji_9=0x7f0200fe;
        public static final int emple=0x7f0200ff;
        public static final int et_bg=0x7f020100;
        public static final int face_del_ico_dafeult=0x7f020101;
        public static final int face_del_ico_pressed=0x7f020102;
        public static final int face_del_icon=0x7f020103;
        public static final int fff=0x7f020104;
        public static final int ffg=0x7f020105;
        public static final int ffh=0x7f020106;
        public static final int four_center=0x7f020107;
        public static final int four_left=0x7f020108;
        public static final int four_right=0x7f020109;
        public static final int four_tag_l_p=0x7f02010a;
        public static final int four_tag_n=0x7f02010b;
        public static final int four_tag_n_l=0x7f02010c;
        public static final int four_tag_n_r=0x7f02010d;
        public static final int four_tag_r_p=0x7f02010e;
        public static final int fq_search_delete_key=0x7f02010f;
        public static final int fq_search_delete_key_normal=0x7f020110;
        public static final int fq_search_delete_key_pressed=0x7f020111;
        public static final int fq_search_icon=0x7f020112;
        public static final int fy_no_1=0x7f020113;
        public static final int gp_dict=0x7f020114;
        public static final int gp_gsjj=0x7f020115;
        public static final int gp_intro=0x7f020116;
        public static final int gp_intro1=0x7f020117;
        public static final int gp_intro2=0x7f020118;
        public static final int gp_intro3=0x7f020119;
        public static final int gp_intro4=0x7f02011a;
        public static final int guopin_52=0x7f02011b;
        public static final int head=0x7f02011c;
        public static final int headimage01=0x7f02011d;
        public static final int headimage02=0x7f02011e;
        public static final int headimage03=0x7f02011f;
        public static final int headimage04=0x7f020120;
        public static final int headimage05=0x7f020121;
        public static final int headimage06=0x7f020122;
        public static final int headimage07=0x7f020123;
        public static final int headimage08=0x7f020124;
        public static final int headimage09=0x7f020125;
        public static final int headimage10=0x7f020126;
        public static final int headimage11=0x7f020127;
        public static final int headimage12=0x7f020128;
        public static final int headimage13=0x7f020129;
        public static final int headimage14=0x7f02012a;
        public static final int headimage15=0x7f02012b;
        public static final int headimage16=0x7f02012c;
        public static final int headimage17=0x7f02012d;
        public static final int headimage18=0x7f02012e;
        public static final int headimage19=0x7f02012f;
        public static final int headimage20=0x7f020130;
        public static final int hjlt_one=0x7f020131;
        public static final int ic_launcher=0x7f020132;
        public static final int icon=0x7f020133;
        public static final int icon_alb=0x7f020134;
        public static final int icon_alb_l=0x7f020135;
        public static final int icon_aoyu=0x7f020136;
        public static final int icon_aoyu_l=0x7f020137;
        public static final int icon_back=0x7f020138;
        public static final int icon_canyin=0x7f020139;
        public static final int icon_cd_alby=0x7f02013a;
        public static final int icon_cd_deyu=0x7f02013b;
        public static final int icon_cd_ey=0x7f02013c;
        public static final int icon_cd_fy=0x7f02013d;
        public static final int icon_cd_hy=0x7f02013e;
        public static final int icon_cd_ry=0x7f02013f;
        public static final int icon_cd_xby=0x7f020140;
        public static final int icon_cd_yingyu=0x7f020141;
        public static final int icon_dg=0x7f020142;
        public static final int icon_dg_l=0x7f020143;
        public static final int icon_dianhua=0x7f020144;
        public static final int icon_dongbei=0x7f020145;
        public static final int icon_dongbei_l=0x7f020146;
        public static final int icon_els_l=0x7f020147;
        public static final int icon_elss=0x7f020148;
        public static final int icon_fg=0x7f020149;
        public static final int icon_fg_l=0x7f02014a;
        public static final int icon_gouwu=0x7f02014b;
        public static final int icon_green=0x7f02014c;
        public static final int icon_green_p=0x7f02014d;
        public static final int icon_guangjie=0x7f02014e;
        public static final int icon_guanguang=0x7f02014f;
        public static final int icon_haiguan=0x7f020150;
        public static final int icon_hanyu=0x7f020151;
        public static final int icon_hebei=0x7f020152;
        public static final int icon_hebei_s=0x7f020153;
        public static final int icon_henan=0x7f020154;
        public static final int icon_henan_l=0x7f020155;
        public static final int icon_hg=0x7f020156;
        public static final int icon_hg_l=0x7f020157;
        public static final int icon_hubei=0x7f020158;
        public static final int icon_hubei_l=0x7f020159;
        public static final int icon_jiangsu=0x7f02015a;
        public static final int icon_jiangsu_l=0x7f02015b;
        public static final int icon_jiben=0x7f02015c;
        public static final int icon_jt=0x7f02015d;
        public static final int icon_liaoning=0x7f02015e;
        public static final int icon_liaoning_s=0x7f02015f;
        public static final int icon_lingyun=0x7f020160;
        public static final int icon_lvtu=0x7f020161;
        public static final int icon_minnan=0x7f020162;
        public static final int icon_minnan_l=0x7f020163;
        public static final int icon_red=0x7f020164;
        public static final int icon_red_p=0x7f020165;
        public static final int icon_richang=0x7f020166;
        public static final int icon_riyu=0x7f020167;
        public static final int icon_shandong=0x7f020168;
        public static final int icon_shandong_l=0x7f020169;
        public static final int icon_shanghai=0x7f02016a;
        public static final int icon_shanghai_l=0x7f02016b;
        public static final int icon_shanxi=0x7f02016c;
        public static final int icon_shanxi1=0x7f02016d;
        public static final int icon_shanxi1_l=0x7f02016e;
        public static final int icon_shanxi_l=0x7f02016f;
        public static final int icon_shanxi_s=0x7f020170;
        public static final int icon_share=0x7f020171;
        public static final int icon_sichuan=0x7f020172;
        public static final int icon_sichuan_l=0x7f020173;
        public static final int icon_speech=0x7f020174;
        public static final int icon_teshu=0x7f020175;
        public static final int icon_tianjin=0x7f020176;
        public static final int icon_tianjin_l=0x7f020177;
        public static final int icon_tx1=0x7f020178;
        public static final int icon_tx2=0x7f020179;
        public static final int icon_tx3=0x7f02017a;
        public static final int icon_wdzh=0x7f02017b;
        public static final int icon_xby=0x7f02017c;
        public static final int icon_xby_l=0x7f02017d;
        public static final int icon_xizang=0x7f02017e;
        public static final int icon_xizang_l=0x7f02017f;
        public static final int icon_yellow=0x7f020180;
        public static final int icon_yellow_p=0x7f020181;
        public static final int icon_yingyu=0x7f020182;
        public static final int icon_yinhang=0x7f020183;
        public static final int icon_yiyuan=0x7f020184;
        public static final int icon_yjfk=0x7f020185;
        public static final int icon_youju=0x7f020186;
        public static final int icon_zhusu=0x7f020187;
        public static final int icon_zy=0x7f020188;
        public static final int iconfont_suo=0x7f020189;
        public static final int image_dict_voice=0x7f02018a;
        public static final int image_voice_female1=0x7f02018b;
        public static final int image_voice_female2=0x7f02018c;
        public static final int image_voice_female3=0x7f02018d;
        public static final int iv_face=0x7f02018e;
        public static final int iv_face_pressed=0x7f02018f;
        public static final int list_message=0x7f020190;
        public static final int list_newmessage=0x7f020191;
        public static final int loading_bg=0x7f020192;
        public static final int loading_small_bar=0x7f020193;
        public static final int loading_small_board=0x7f020194;
        public static final int login_bt_n=0x7f020195;
        public static final int login_bt_p=0x7f020196;
        public static final int login_error=0x7f020197;
        public static final int login_et_bg=0x7f020198;
        public static final int login_logo=0x7f020199;
        public static final int login_pw=0x7f02019a;
        public static final int login_un=0x7f02019b;
        public static final int login_weixin=0x7f02019c;
        public static final int login_wx_bg=0x7f02019d;
        public static final int main_bg=0x7f02019e;
        public static final int menu_lag_bg1=0x7f02019f;
        public static final int menu_lag_bg2=0x7f0201a0;
        public static final int menu_lag_bg3=0x7f0201a1;
        public static final int menu_tag_bg=0x7f0201a2;
        public static final int more=0x7f0201a3;
        public static final int msp_demo_title=0x7f0201a4;
        public static final int msp_demo_title_bg=0x7f0201a5;
        public static final int new_friends_icon=0x7f0201a6;
        public static final int one_top_bg=0x7f0201a7;
        public static final int paly=0x7f0201a8;
        public static final int person_tx=0x7f0201a9;
        public static final int play=0x7f0201aa;
        public static final int pop_bg=0x7f0201ab;
        public static final int pressed_circle_corners=0x7f0201ac;
        public static final int pressed_radius_bottom_left_right=0x7f0201ad;
        public static final int pressed_radius_top_left_right=0x7f0201ae;
        public static final int push_up_in=0x7f0201af;
        public static final int rd_contanct_selector=0x7f0201b0;
        public static final int rd_conversation_selector=0x7f0201b1;
        public static final int rd_text_color_selector=0x7f0201b2;
        public static final int recog001=0x7f0201b3;
        public static final int recog002=0x7f0201b4;
        public static final int recog003=0x7f0201b5;
        public static final int recog004=0x7f0201b6;
        public static final int recog005=0x7f0201b7;
        public static final int recog006=0x7f0201b8;
        public static final int recog007=0x7f0201b9;
        public static final int recog008=0x7f0201ba;
        public static final int recogcancel=0x7f0201bb;
        public static final int recogcancelgray=0x7f0201bc;
        public static final int recoggray=0x7f0201bd;
        public static final int recogstart=0x7f0201be;
        public static final int record=0x7f0201bf;
        public static final int record_dbg=0x7f0201c0;
        public static final int recowait001=0x7f0201c1;
        public static final int recowait002=0x7f0201c2;
        public static final int recowait003=0x7f0201c3;
        public static final int recowait004=0x7f0201c4;
        public static final int recowait005=0x7f0201c5;
        public static final int recowait006=0x7f0201c6;
        public static final int recowait007=0x7f0201c7;
        public static final int red_dot=0x7f0201c8;
        public static final int red_dots=0x7f0201c9;
        public static final int register_bt_n=0x7f0201ca;
        public static final int register_bt_p=0x7f0201cb;
        public static final int round_fen=0x7f0201cc;
        public static final int round_white=0x7f0201cd;
        public static final int scrubber_control_selector_holo=0x7f0201ce;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f0201cf;
        public static final int seekbar_bg=0x7f0201d0;
        public static final int share_dx=0x7f0201d1;
        public static final int share_dx_p=0x7f0201d2;
        public static final int share_qq=0x7f0201d3;
        public static final int share_qq_p=0x7f0201d4;
        public static final int share_wx=0x7f0201d5;
        public static final int share_wx_p=0x7f0201d6;
        public static final int smile=0x7f0201d7;
        public static final int tab_1=0x7f0201d8;
        public static final int tab_2=0x7f0201d9;
        public static final int tab_3=0x7f0201da;
        public static final int tab_4=0x7f0201db;
        public static final int tab_5=0x7f0201dc;
        public static final int tab_bg=0x7f0201dd;
        public static final int talk=0x7f0201de;
        public static final int voice_left=0x7f0201df;
        public static final int voice_left1=0x7f0201e0;
        public static final int voice_left2=0x7f0201e1;
        public static final int voice_left3=0x7f0201e2;
        public static final int voice_record=0x7f0201e3;
        public static final int voice_records=0x7f0201e4;
        public static final int voice_right=0x7f0201e5;
        public static final int weibo=0x7f0201e6;
        public static final int weixin=0x7f0201e7;
        public static final int wl_1=0x7f0201e8;
        public static final int wl_2=0x7f0201e9;
        public static final int wl_3=0x7f0201ea;
        public static final int wl_4=0x7f0201eb;
        public static final int women_voice_anim=0x7f0201ec;
        public static final int y_no_2=0x7f0201ed;
        public static final int y_no_3=0x7f0201ee;
        public static final int y_no_4=0x7f0201ef;
        public static final int y_no_5=0x7f0201f0;
        public static final int y_no_6=0x7f0201f1;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f0600b4;
        public static final int baidu_translate_layout=0x7f06001a;
        public static final int bottom_bar=0x7f060080;
        public static final int bt_add=0x7f060160;
        public static final int bt_delete=0x7f060086;
        public static final int bt_search=0x7f060087;
        public static final int btn_aggree=0x7f06015f;
        public static final int btn_agree=0x7f060139;
        public static final int btn_chat_add=0x7f06013e;
        public static final int btn_chat_emo=0x7f06013f;
        public static final int btn_chat_keyboard=0x7f060143;
        public static final int btn_chat_send=0x7f060144;
        public static final int btn_chat_voice=0x7f060142;
        public static final int btn_newFriend=0x7f0600d2;
        public static final int btn_search=0x7f06006c;
        public static final int btn_setting=0x7f060145;
        public static final int btn_speak=0x7f060141;
        public static final int button1=0x7f060174;
        public static final int button2=0x7f060175;
        public static final int cancel=0x7f06019e;
        public static final int check=0x7f060179;
        public static final int complete=0x7f06019d;
        public static final int contentlayout=0x7f060012;
        public static final int dc_iv_speech=0x7f06002e;
        public static final int dialect_item=0x7f0600a5;
        public static final int dialect_lv=0x7f060011;
        public static final int dialog_bottom_line_imv=0x7f0600bc;
        public static final int dialog_bottom_lly=0x7f0600bd;
        public static final int dialog_button_left=0x7f0600be;
        public static final int dialog_button_right=0x7f0600c0;
        public static final int dialog_content_planTv=0x7f0600b9;
        public static final int dialog_content_rly=0x7f0600b7;
        public static final int dialog_double_btn_layout=0x7f06018a;
        public static final int dialog_left_btn=0x7f06018b;
        public static final int dialog_loading_view=0x7f0600c4;
        public static final int dialog_progress_bar=0x7f0600b8;
        public static final int dialog_public_title=0x7f060188;
        public static final int dialog_right_btn=0x7f06018c;
        public static final int dialog_showTxt_tv=0x7f0600bb;
        public static final int dialog_single_btn=0x7f06018e;
        public static final int dialog_single_btn_layout=0x7f06018d;
        public static final int dialog_title_image=0x7f060187;
        public static final int dialog_title_line_imv=0x7f0600b6;
        public static final int dialog_title_tv=0x7f0600b5;
        public static final int dic1_ly1=0x7f06008a;
        public static final int dic1_ly1_1=0x7f06008b;
        public static final int dic1_ly1_2=0x7f06008d;
        public static final int dic1_ly1_3=0x7f06008c;
        public static final int dic1_ly2=0x7f06008e;
        public static final int dic1_ly2_1=0x7f06008f;
        public static final int dic1_ly2_2=0x7f060090;
        public static final int dic2_ly1=0x7f060092;
        public static final int dic2_ly1_1=0x7f060093;
        public static final int dic2_ly1_2=0x7f060095;
        public static final int dic2_ly1_3=0x7f060094;
        public static final int dic2_ly2=0x7f060096;
        public static final int dic2_ly2_1=0x7f060097;
        public static final int dic2_ly2_2=0x7f060098;
        public static final int dic3_ly1=0x7f06009a;
        public static final int dic3_ly1_1=0x7f06009b;
        public static final int dic3_ly1_2=0x7f06009d;
        public static final int dic3_ly1_3=0x7f06009c;
        public static final int dic3_ly2=0x7f06009e;
        public static final int dic3_ly2_1=0x7f06009f;
        public static final int dic3_ly2_2=0x7f0600a0;
        public static final int dic_et=0x7f060085;
        public static final int dic_ly=0x7f060088;
        public static final int dic_mode_rl=0x7f060083;
        public static final int dic_pop_tv1=0x7f0600c7;
        public static final int dic_pop_tv2=0x7f0600c8;
        public static final int dic_pop_tv3=0x7f0600c9;
        public static final int dic_tv=0x7f060084;
        public static final int dlsmile=0x7f06019f;
        public static final int edit_msg=0x7f060140;
        public static final int et_find_name=0x7f06006b;
        public static final int feedback_bt=0x7f060032;
        public static final int feedback_ly1=0x7f060030;
        public static final int feedback_ly2=0x7f060033;
        public static final int feedback_success=0x7f060034;
        public static final int feedbback_et=0x7f060031;
        public static final int file_size_tv=0x7f0600ba;
        public static final int five=0x7f0600d4;
        public static final int five_exit=0x7f0600db;
        public static final int five_gygp=0x7f0600d7;
        public static final int five_name=0x7f060053;
        public static final int five_share=0x7f0600d9;
        public static final int five_tv1=0x7f0600ca;
        public static final int five_tv2=0x7f060054;
        public static final int five_tv3=0x7f060055;
        public static final int five_tv4=0x7f060056;
        public static final int five_wdzh=0x7f0600d5;
        public static final int five_yjfk=0x7f0600d6;
        public static final int four=0x7f06017b;
        public static final int four_im_img=0x7f060184;
        public static final int four_ly1=0x7f060180;
        public static final int four_ly2=0x7f060183;
        public static final int four_rd1=0x7f06017d;
        public static final int four_rd2=0x7f06017e;
        public static final int four_rd3=0x7f06017f;
        public static final int four_rg=0x7f06017c;
        public static final int four_tv_intro=0x7f060181;
        public static final int four_tv_ly=0x7f060182;
        public static final int fragment=0x7f06017a;
        public static final int fullscreen=0x7f060003;
        public static final int gridview=0x7f060006;
        public static final int hint1=0x7f0601a0;
        public static final int hint2=0x7f0601a1;
        public static final int hint3=0x7f0601a2;
        public static final int id_indicator_five=0x7f06003b;
        public static final int id_indicator_four=0x7f06003a;
        public static final int id_indicator_one=0x7f060037;
        public static final int id_indicator_three=0x7f060039;
        public static final int id_indicator_two=0x7f060038;
        public static final int id_viewpager=0x7f060052;
        public static final int im_iline=0x7f0600bf;
        public static final int imageView=0x7f0600a1;
        public static final int imageView1=0x7f06004d;
        public static final int imageView2=0x7f0600a3;
        public static final int imageView3=0x7f0600d8;
        public static final int imageView4=0x7f0600da;
        public static final int img_newfriend_push=0x7f0600d3;
        public static final int item_iv_face=0x7f06015e;
        public static final int iv1=0x7f060120;
        public static final int iv2=0x7f060123;
        public static final int iv3=0x7f060135;
        public static final int iv4=0x7f060126;
        public static final int iv5=0x7f060129;
        public static final int iv6=0x7f06012c;
        public static final int iv7=0x7f06012f;
        public static final int iv8=0x7f060132;
        public static final int iv_avatar=0x7f060152;
        public static final int iv_fail_resend=0x7f060157;
        public static final int iv_head=0x7f060059;
        public static final int iv_play=0x7f060167;
        public static final int iv_recent_avatar=0x7f060159;
        public static final int iv_record=0x7f06000e;
        public static final int iv_suo1=0x7f060121;
        public static final int iv_suo2=0x7f060124;
        public static final int iv_suo3=0x7f060136;
        public static final int iv_suo4=0x7f060127;
        public static final int iv_suo5=0x7f06012a;
        public static final int iv_suo6=0x7f06012d;
        public static final int iv_suo7=0x7f060130;
        public static final int iv_suo8=0x7f060133;
        public static final int iv_voice=0x7f060154;
        public static final int ivd=0x7f06011e;
        public static final int lang_item=0x7f060161;
        public static final int lang_item_iv_share=0x7f0600b2;
        public static final int lang_item_iv_tt_1=0x7f060162;
        public static final int lang_item_iv_tt_3=0x7f060163;
        public static final int lang_item_iv_tt_4=0x7f060164;
        public static final int lang_item_iv_tts=0x7f0600a8;
        public static final int lang_item_ly1=0x7f0600a6;
        public static final int lang_item_ly2=0x7f0600aa;
        public static final int lang_item_ly3=0x7f0600ad;
        public static final int lang_item_ly4=0x7f0600b0;
        public static final int lang_item_tv_china=0x7f0600b1;
        public static final int lang_item_tv_china_lang=0x7f0600b3;
        public static final int lang_item_tv_eng=0x7f0600ae;
        public static final int lang_item_tv_eng_lang=0x7f0600af;
        public static final int lang_item_tv_gp=0x7f0600ab;
        public static final int lang_item_tv_gpintro=0x7f0600ac;
        public static final int lang_item_tv_langintro=0x7f0600a9;
        public static final int lang_item_tv_langname=0x7f0600a7;
        public static final int lang_lv=0x7f060048;
        public static final int lang_sb=0x7f060047;
        public static final int layout_add=0x7f060149;
        public static final int layout_emo=0x7f060147;
        public static final int layout_more=0x7f060146;
        public static final int layout_record=0x7f06000d;
        public static final int layout_voice=0x7f060153;
        public static final int left=0x7f060000;
        public static final int listView=0x7f060058;
        public static final int listview=0x7f06013a;
        public static final int ll_chat=0x7f06000a;
        public static final int ll_root=0x7f0600cb;
        public static final int ll_search=0x7f06006a;
        public static final int login_bt=0x7f06004e;
        public static final int login_fg_ly=0x7f06004c;
        public static final int login_layout=0x7f0600cd;
        public static final int login_ly_weixin=0x7f06004f;
        public static final int login_password=0x7f06004a;
        public static final int login_tv_fp=0x7f06004b;
        public static final int login_tv_register=0x7f060051;
        public static final int login_username=0x7f060049;
        public static final int lv=0x7f06006d;
        public static final int ly1=0x7f060089;
        public static final int ly2=0x7f060091;
        public static final int ly3=0x7f060099;
        public static final int ly_dx=0x7f060194;
        public static final int ly_weibo=0x7f060193;
        public static final int ly_weixin=0x7f060191;
        public static final int ly_weixin2=0x7f060192;
        public static final int main=0x7f060010;
        public static final int main_tv_1=0x7f06003c;
        public static final int main_tv_2=0x7f06003d;
        public static final int main_tv_3=0x7f06003e;
        public static final int main_tv_4=0x7f06003f;
        public static final int main_tv_5=0x7f060040;
        public static final int margin=0x7f060002;
        public static final int max=0x7f060046;
        public static final int md_ly1=0x7f060170;
        public static final int md_ly2=0x7f060172;
        public static final int md_ly3=0x7f060173;
        public static final int md_title=0x7f060171;
        public static final int meaning_layout=0x7f060026;
        public static final int menu_item_ly=0x7f06016c;
        public static final int menu_lv=0x7f060057;
        public static final int menu_name=0x7f06016b;
        public static final int menu_tv_lan=0x7f06016d;
        public static final int menu_tv_tag=0x7f06016e;
        public static final int menu_tv_time=0x7f06016f;
        public static final int menu_tx=0x7f06016a;
        public static final int min=0x7f060045;
        public static final int netWordLayout=0x7f060021;
        public static final int new_friend_layout=0x7f0600d1;
        public static final int none=0x7f060004;
        public static final int one_cb_alby=0x7f060117;
        public static final int one_cb_dy=0x7f060111;
        public static final int one_cb_ey=0x7f06011a;
        public static final int one_cb_fy=0x7f060114;
        public static final int one_cb_hanyu=0x7f06010e;
        public static final int one_cb_hy=0x7f060102;
        public static final int one_cb_ry=0x7f060108;
        public static final int one_cb_xby=0x7f06010b;
        public static final int one_cb_yy=0x7f060105;
        public static final int one_ly_1=0x7f060101;
        public static final int one_ly_2=0x7f060104;
        public static final int one_ly_3=0x7f060107;
        public static final int one_ly_4=0x7f06010a;
        public static final int one_ly_5=0x7f06010d;
        public static final int one_ly_6=0x7f060110;
        public static final int one_ly_7=0x7f060113;
        public static final int one_ly_8=0x7f060116;
        public static final int one_ly_9=0x7f060119;
        public static final int one_tv_alby=0x7f060118;
        public static final int one_tv_dy=0x7f060112;
        public static final int one_tv_ey=0x7f06011b;
        public static final int one_tv_fy=0x7f060115;
        public static final int one_tv_hanyu=0x7f06010f;
        public static final int one_tv_hy=0x7f060103;
        public static final int one_tv_ry=0x7f060109;
        public static final int one_tv_xby=0x7f06010c;
        public static final int one_tv_yy=0x7f060106;
        public static final int one_webview=0x7f060185;
        public static final int pager_emo=0x7f060148;
        public static final int pay=0x7f060178;
        public static final int product_price=0x7f060177;
        public static final int product_subject=0x7f060176;
        public static final int progressBar1=0x7f0600c5;
        public static final int progress_load=0x7f060156;
        public static final int quit_dialog_content_layout=0x7f060189;
        public static final int quit_dialog_title=0x7f060186;
        public static final int rc_view=0x7f06000c;
        public static final int rd_contanct=0x7f0600d0;
        public static final int rd_conversation=0x7f0600cf;
        public static final int rd_group=0x7f0600ce;
        public static final int register_bt_code=0x7f060063;
        public static final int register_code=0x7f060064;
        public static final int register_complete=0x7f060069;
        public static final int register_next=0x7f060065;
        public static final int register_password=0x7f060060;
        public static final int register_password2=0x7f060061;
        public static final int register_phone=0x7f060062;
        public static final int register_step1=0x7f06005e;
        public static final int register_step2=0x7f060066;
        public static final int register_step3_nickname=0x7f060068;
        public static final int register_username=0x7f06005f;
        public static final int register_username2=0x7f060067;
        public static final int restaurant_search_title=0x7f060013;
        public static final int result=0x7f06019b;
        public static final int right=0x7f060001;
        public static final int rl_title=0x7f06014a;
        public static final int scrollview=0x7f060008;
        public static final int sd_bt=0x7f060195;
        public static final int search_btn=0x7f060014;
        public static final int search_cancel=0x7f060019;
        public static final int search_check=0x7f060017;
        public static final int search_input_edittext=0x7f060018;
        public static final int search_language_check=0x7f060015;
        public static final int search_line=0x7f060016;
        public static final int search_sentence_list=0x7f06002c;
        public static final int search_sentence_list_nodata=0x7f06002d;
        public static final int selected_view=0x7f060005;
        public static final int semantic=0x7f06019c;
        public static final int sentence_mean=0x7f060190;
        public static final int sentence_name=0x7f06018f;
        public static final int slidingmenumain=0x7f060196;
        public static final int speech_tips=0x7f0600a4;
        public static final int st_bottom=0x7f060036;
        public static final int st_center=0x7f060041;
        public static final int st_icon=0x7f06007e;
        public static final int st_lv=0x7f060081;
        public static final int st_tab1=0x7f06006e;
        public static final int st_tab10=0x7f060077;
        public static final int st_tab11=0x7f060078;
        public static final int st_tab12=0x7f060079;
        public static final int st_tab13=0x7f06007a;
        public static final int st_tab14=0x7f06007b;
        public static final int st_tab2=0x7f06006f;
        public static final int st_tab3=0x7f060070;
        public static final int st_tab4=0x7f060071;
        public static final int st_tab5=0x7f060072;
        public static final int st_tab6=0x7f060073;
        public static final int st_tab7=0x7f060074;
        public static final int st_tab8=0x7f060075;
        public static final int st_tab9=0x7f060076;
        public static final int st_title=0x7f06007f;
        public static final int st_top=0x7f060035;
        public static final int start_record=0x7f06019a;
        public static final int suggest_word=0x7f060082;
        public static final int sv_item_rl=0x7f060197;
        public static final int sv_item_tv=0x7f060198;
        public static final int sw_refresh=0x7f06000b;
        public static final int textView2=0x7f060050;
        public static final int three=0x7f06011c;
        public static final int three_ly_1=0x7f06011f;
        public static final int three_ly_2=0x7f060122;
        public static final int three_ly_3=0x7f060134;
        public static final int three_ly_4=0x7f060125;
        public static final int three_ly_5=0x7f060128;
        public static final int three_ly_6=0x7f06012b;
        public static final int three_ly_7=0x7f06012e;
        public static final int three_ly_8=0x7f060131;
        public static final int three_ly_dictory=0x7f06011d;
        public static final int tipTextView=0x7f0600c6;
        public static final int top_bar=0x7f06007c;
        public static final int top_bar2=0x7f06007d;
        public static final int top_bar_left=0x7f06014c;
        public static final int top_bar_right=0x7f06014e;
        public static final int top_bar_title=0x7f06014d;
        public static final int top_left_ly=0x7f06014b;
        public static final int toptitle=0x7f060199;
        public static final int tv_baidu_transalte_chinese=0x7f06001b;
        public static final int tv_camera=0x7f06013c;
        public static final int tv_chinese=0x7f060165;
        public static final int tv_cixing=0x7f06002a;
        public static final int tv_dc_iv_speech=0x7f06002f;
        public static final int tv_desc=0x7f060151;
        public static final int tv_english=0x7f060166;
        public static final int tv_grammar_training=0x7f060043;
        public static final int tv_location=0x7f06013d;
        public static final int tv_message=0x7f060150;
        public static final int tv_mother_language=0x7f06005c;
        public static final int tv_msg=0x7f060138;
        public static final int tv_name=0x7f060137;
        public static final int tv_net_chinese=0x7f060025;
        public static final int tv_net_part=0x7f060023;
        public static final int tv_net_voice=0x7f060024;
        public static final int tv_net_word=0x7f060022;
        public static final int tv_no_login_hint=0x7f0600cc;
        public static final int tv_one=0x7f0600c1;
        public static final int tv_part=0x7f060029;
        public static final int tv_phone=0x7f06005d;
        public static final int tv_picture=0x7f06013b;
        public static final int tv_pinyin=0x7f060028;
        public static final int tv_ranking=0x7f060169;
        public static final int tv_recent_msg=0x7f06015b;
        public static final int tv_recent_name=0x7f06015a;
        public static final int tv_recent_time=0x7f06015c;
        public static final int tv_recent_unread=0x7f06015d;
        public static final int tv_register_time=0x7f06005b;
        public static final int tv_scene_mode=0x7f060044;
        public static final int tv_score=0x7f060168;
        public static final int tv_send_status=0x7f060158;
        public static final int tv_three=0x7f0600c3;
        public static final int tv_time=0x7f06014f;
        public static final int tv_two=0x7f0600c2;
        public static final int tv_username=0x7f06005a;
        public static final int tv_voice_length=0x7f060155;
        public static final int tv_voice_tips=0x7f06000f;
        public static final int tv_voice_training=0x7f060042;
        public static final int two=0x7f0600dc;
        public static final int two_cb_1=0x7f0600de;
        public static final int two_cb_10=0x7f0600f9;
        public static final int two_cb_11=0x7f0600fc;
        public static final int two_cb_12=0x7f0600ff;
        public static final int two_cb_2=0x7f0600e1;
        public static final int two_cb_3=0x7f0600e4;
        public static final int two_cb_4=0x7f0600e7;
        public static final int two_cb_5=0x7f0600ea;
        public static final int two_cb_6=0x7f0600ed;
        public static final int two_cb_7=0x7f0600f0;
        public static final int two_cb_8=0x7f0600f3;
        public static final int two_cb_9=0x7f0600f6;
        public static final int two_ly_1=0x7f0600dd;
        public static final int two_ly_10=0x7f0600f8;
        public static final int two_ly_11=0x7f0600fb;
        public static final int two_ly_12=0x7f0600fe;
        public static final int two_ly_2=0x7f0600e0;
        public static final int two_ly_3=0x7f0600e3;
        public static final int two_ly_4=0x7f0600e6;
        public static final int two_ly_5=0x7f0600e9;
        public static final int two_ly_6=0x7f0600ec;
        public static final int two_ly_7=0x7f0600ef;
        public static final int two_ly_8=0x7f0600f2;
        public static final int two_ly_9=0x7f0600f5;
        public static final int two_tv_1=0x7f0600df;
        public static final int two_tv_10=0x7f0600fa;
        public static final int two_tv_11=0x7f0600fd;
        public static final int two_tv_12=0x7f060100;
        public static final int two_tv_2=0x7f0600e2;
        public static final int two_tv_3=0x7f0600e5;
        public static final int two_tv_4=0x7f0600e8;
        public static final int two_tv_5=0x7f0600eb;
        public static final int two_tv_6=0x7f0600ee;
        public static final int two_tv_7=0x7f0600f1;
        public static final int two_tv_8=0x7f0600f4;
        public static final int two_tv_9=0x7f0600f7;
        public static final int viewpager=0x7f060009;
        public static final int wave=0x7f0600a2;
        public static final int webview=0x7f060007;
        public static final int wl_4_ly1=0x7f0601a3;
        public static final int wl_4_ly2=0x7f0601a4;
        public static final int word_gp=0x7f06001e;
        public static final int word_mean=0x7f060027;
        public static final int word_name=0x7f06001d;
        public static final int word_name_layout=0x7f06001c;
        public static final int word_sentence_layout=0x7f06002b;
        public static final int yingyu=0x7f06001f;
        public static final int yingyu_female_voice=0x7f060020;
    }
    public static final class layout {
        public static final int activity_about_gp=0x7f030000;
        public static final int activity_chat=0x7f030001;
        public static final int activity_dialect=0x7f030002;
        public static final int activity_dictionary=0x7f030003;
        public static final int activity_feedback=0x7f030004;
        public static final int activity_forgetpassword=0x7f030005;
        public static final int activity_language_menu=0x7f030006;
        public static final int activity_languages=0x7f030007;
        public static final int activity_login=0x7f030008;
        public static final int activity_main=0x7f030009;
        public static final int activity_myacount=0x7f03000a;
        public static final int activity_new_friend=0x7f03000b;
        public static final int activity_one=0x7f03000c;
        public static final int activity_person_info=0x7f03000d;
        public static final int activity_register=0x7f03000e;
        public static final int activity_search=0x7f03000f;
        public static final int activity_selecttheme=0x7f030010;
        public static final int activity_subtopics=0x7f030011;
        public static final int activity_suggest_list_item=0x7f030012;
        public static final int activity_translate=0x7f030013;
        public static final int activity_welcome=0x7f030014;
        public static final int bd_asr_popup_speech=0x7f030015;
        public static final int dialect_lv_item=0x7f030016;
        public static final int dialog=0x7f030017;
        public static final int dialog_camera_ablum_layout=0x7f030018;
        public static final int dialog_loading=0x7f030019;
        public static final int dic_pop=0x7f03001a;
        public static final int dictionary_item=0x7f03001b;
        public static final int five_item=0x7f03001c;
        public static final int fragment_about_gp=0x7f03001d;
        public static final int fragment_conversation=0x7f03001e;
        public static final int fragment_five=0x7f03001f;
        public static final int fragment_four=0x7f030020;
        public static final int fragment_one=0x7f030021;
        public static final int fragment_three=0x7f030022;
        public static final int fragment_two=0x7f030023;
        public static final int include_chat_add=0x7f030024;
        public static final int include_chat_bottom_bar=0x7f030025;
        public static final int include_top_bar=0x7f030026;
        public static final int item_chat_agree=0x7f030027;
        public static final int item_chat_lv=0x7f030028;
        public static final int item_chat_received_message=0x7f030029;
        public static final int item_chat_received_voice=0x7f03002a;
        public static final int item_chat_sent_message=0x7f03002b;
        public static final int item_chat_sent_voice=0x7f03002c;
        public static final int item_conversation=0x7f03002d;
        public static final int item_face=0x7f03002e;
        public static final int item_language_setting=0x7f03002f;
        public static final int item_new_friend=0x7f030030;
        public static final int item_search_contact_lv=0x7f030031;
        public static final int lang_lv_item=0x7f030032;
        public static final int lang_lv_item2=0x7f030033;
        public static final int left_menu=0x7f030034;
        public static final int menu_item=0x7f030035;
        public static final int mydialog=0x7f030036;
        public static final int pay_external=0x7f030037;
        public static final int pay_main=0x7f030038;
        public static final int pay_result=0x7f030039;
        public static final int pop_language_lv_item=0x7f03003a;
        public static final int pop_layout=0x7f03003b;
        public static final int pop_ly=0x7f03003c;
        public static final int preface_layout=0x7f03003d;
        public static final int public_custom_dialog_view=0x7f03003e;
        public static final int sentence_list_itemview=0x7f03003f;
        public static final int sharedialog=0x7f030040;
        public static final int slidingmenumain=0x7f030041;
        public static final int st_lv_item=0x7f030042;
        public static final int title=0x7f030043;
        public static final int voicerecognizer_demo=0x7f030044;
        public static final int window=0x7f030045;
        public static final int wl_1=0x7f030046;
        public static final int wl_2=0x7f030047;
        public static final int wl_3=0x7f030048;
        public static final int wl_4=0x7f030049;
    }
    public static final class raw {
        public static final int bdspeech_recognition_cancel=0x7f050000;
        public static final int bdspeech_recognition_error=0x7f050001;
        public static final int bdspeech_recognition_start=0x7f050002;
        public static final int bdspeech_recognition_success=0x7f050003;
        public static final int bdspeech_speech_end=0x7f050004;
    }
    public static final class string {
        public static final int app_name=0x7f070005;
        public static final int bmob_im_notification_msg=0x7f070002;
        public static final int bmob_im_notification_send=0x7f070001;
        public static final int bmob_im_notification_have=0x7f070000;
        public static final int bmob_im_notification_contact=0x7f070003;
        public static final int bmob_im_notification_ticker=0x7f070004;
        public static final int tab_1=0x7f070006;
        public static final int tab_2=0x7f070007;
        public static final int tab_3=0x7f070008;
        public static final int tab_4=0x7f070009;
        public static final int tab_5=0x7f07000a;
        public static final int forget_password=0x7f07000b;
        public static final int error_password=0x7f07000c;
        public static final int login=0x7f07000d;
        public static final int login_error=0x7f07000e;
        public static final int register=0x7f07000f;
        public static final int register_phone=0x7f070010;
        public static final int register_code=0x7f070011;
        public static final int register_get_code=0x7f070012;
        public static final int register_next=0x7f070013;
        public static final int register_hint_name=0x7f070014;
        public static final int register_hint_password1=0x7f070015;
        public static final int register_hint_password2=0x7f070016;
        public static final int register_agreement=0x7f070017;
        public static final int register_now=0x7f070018;
        public static final int register_success=0x7f070019;
        public static final int register_username=0x7f07001a;
        public static final int register_nickname=0x7f07001b;
        public static final int register_complete=0x7f07001c;
        public static final int menu_tag=0x7f07001d;
        public static final int menu_time=0x7f07001e;
        public static final int Login_hint_1=0x7f07001f;
        public static final int four_tag_left=0x7f070020;
        public static final int four_tag_right=0x7f070021;
        public static final int four_intro1=0x7f070022;
        public static final int four_intro=0x7f070023;
        public static final int four_intro2=0x7f070024;
        public static final int feedback_hint=0x7f070025;
        public static final int feedback_tv=0x7f070027;
        public static final int feedback_bt=0x7f070026;
        public static final int feedback_success=0x7f070028;
        public static final int feedback_hint2=0x7f070029;
        public static final int register_hint1=0x7f07002a;
        public static final int register_hint2=0x7f07002b;
        public static final int register_hint3=0x7f07002c;
        public static final int register_hint4=0x7f07002d;
        public static final int register_hint5=0x7f07002e;
        public static final int register_hint6=0x7f07002f;
        public static final int five_tv1=0x7f070030;
        public static final int five_tv2=0x7f070031;
        public static final int one_language1=0x7f070032;
        public static final int one_language2=0x7f070033;
        public static final int one_language3=0x7f070034;
        public static final int one_language4=0x7f070035;
        public static final int one_language5=0x7f070036;
        public static final int one_language6=0x7f070037;
        public static final int one_language7=0x7f070038;
        public static final int one_language8=0x7f070039;
        public static final int one_language9=0x7f07003a;
        public static final int three_language1=0x7f07003b;
        public static final int three_language2=0x7f07003c;
        public static final int three_language3=0x7f07003d;
        public static final int three_language4=0x7f07003e;
        public static final int three_language5=0x7f07003f;
        public static final int three_language6=0x7f070040;
        public static final int three_language7=0x7f070041;
        public static final int three_language8=0x7f070042;
        public static final int st_tab1=0x7f070043;
        public static final int st_tab2=0x7f070044;
        public static final int st_tab3=0x7f070045;
        public static final int st_tab4=0x7f070046;
        public static final int st_tab5=0x7f070047;
        public static final int st_tab6=0x7f070048;
        public static final int st_tab7=0x7f070049;
        public static final int st_tab8=0x7f07004a;
        public static final int st_tab9=0x7f07004b;
        public static final int st_tab10=0x7f07004c;
        public static final int st_tab11=0x7f07004d;
        public static final int st_tab12=0x7f07004e;
        public static final int st_tab13=0x7f07004f;
        public static final int st_tab14=0x7f070050;
        public static final int two_language1=0x7f070051;
        public static final int two_language2=0x7f070052;
        public static final int two_language3=0x7f070053;
        public static final int two_language4=0x7f070054;
        public static final int two_language5=0x7f070055;
        public static final int two_language6=0x7f070056;
        public static final int two_language7=0x7f070057;
        public static final int two_language8=0x7f070058;
        public static final int two_language9=0x7f070059;
        public static final int two_language10=0x7f07005a;
        public static final int two_language11=0x7f07005b;
        public static final int two_language12=0x7f07005c;
        public static final int speed_min=0x7f07005d;
        public static final int speed_max=0x7f07005e;
        public static final int longclick_speak=0x7f070061;
        public static final int dialog_left_botton=0x7f07005f;
        public static final int dialog_right_botton=0x7f070060;
        public static final int camera=0x7f070064;
        public static final int picture=0x7f070063;
        public static final int location=0x7f070065;
        public static final int voice_up_tips=0x7f070066;
        public static final int voice_cancel_tips=0x7f070067;
        public static final int voice_seconds_tips=0x7f070068;
        public static final int voice_short_tips=0x7f070069;
        public static final int action_settings=0x7f070062;
    }
    public static final class style {
        public static final int AppTheme=0x7f0b0000;
        public static final int AppTheme_NoActionBar=0x7f0b0001;
        public static final int style_smile=0x7f0b0002;
        public static final int style_text=0x7f0b0003;
        public static final int style_text_small=0x7f0b0004;
        public static final int style_text_middle=0x7f0b0005;
        public static final int style_text_large=0x7f0b0006;
        public static final int style_text_black=0x7f0b0007;
        public static final int style_text_white=0x7f0b0008;
        public static final int style_text_gray_small=0x7f0b0009;
        public static final int style_text_white_small=0x7f0b000a;
        public static final int style_button=0x7f0b000b;
        public static final int style_text_1e1e1e=0x7f0b000c;
        public static final int chat_content_date_style=0x7f0b000d;
        public static final int chat_text_name_style=0x7f0b000e;
        public static final int AppBaseTheme=0x7f0b000f;
        public static final int LoadingDialogTheme=0x7f0b0011;
        public static final int MediaController_SeekBar=0x7f0b0012;
        public static final int publicCameraDialog=0x7f0b0019;
        public static final int publicDialog=0x7f0b0010;
        public static final int MyDialogStyle=0x7f0b0013;
        public static final int sharPop=0x7f0b0014;
        public static final int dialog_text_style=0x7f0b0015;
        public static final int dialog_hLine=0x7f0b0016;
        public static final int dialog_content_text_style=0x7f0b0017;
        public static final int publicDailgTitle=0x7f0b0018;
        public static final int cameraAnimationStyle=0x7f0b001a;
    }
    public static final class styleable {
        /** Attributes that can be used with a ChangeColorIconWithText.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #ChangeColorIconWithText_color com.draletro:color}</code></td><td></td></tr>
       <tr><td><code>{@link #ChangeColorIconWithText_icon com.draletro:icon}</code></td><td></td></tr>
       <tr><td><code>{@link #ChangeColorIconWithText_text com.draletro:text}</code></td><td></td></tr>
       <tr><td><code>{@link #ChangeColorIconWithText_text_size com.draletro:text_size}</code></td><td></td></tr>
       </table>
       @see #ChangeColorIconWithText_color
       @see #ChangeColorIconWithText_icon
       @see #ChangeColorIconWithText_text
       @see #ChangeColorIconWithText_text_size
     */
        public static final int[] ChangeColorIconWithText={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#color}
          attribute's value can be found in the {@link #ChangeColorIconWithText} array.
        */
        public static final int ChangeColorIconWithText_color=1;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#icon}
          attribute's value can be found in the {@link #ChangeColorIconWithText} array.
        */
        public static final int ChangeColorIconWithText_icon=0;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#text}
          attribute's value can be found in the {@link #ChangeColorIconWithText} array.
        */
        public static final int ChangeColorIconWithText_text=2;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#text_size}
          attribute's value can be found in the {@link #ChangeColorIconWithText} array.
        */
        public static final int ChangeColorIconWithText_text_size=3;

        /** Attributes that can be used with a CircleImageView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #CircleImageView_border_color com.draletro:border_color}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleImageView_border_width com.draletro:border_width}</code></td><td></td></tr>
       </table>
       @see #CircleImageView_border_color
       @see #CircleImageView_border_width
     */
        public static final int[] CircleImageView={0x7f010012, 0x7f010013};

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_border_color=1;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_border_width=0;

        /** Attributes that can be used with a SlidingMenu.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #SlidingMenu_behindOffset com.draletro:behindOffset}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_behindScrollScale com.draletro:behindScrollScale}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_behindWidth com.draletro:behindWidth}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_fadeDegree com.draletro:fadeDegree}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_fadeEnabled com.draletro:fadeEnabled}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_mode com.draletro:mode}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_selectorDrawable com.draletro:selectorDrawable}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_selectorEnabled com.draletro:selectorEnabled}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_shadowDrawable com.draletro:shadowDrawable}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_shadowWidth com.draletro:shadowWidth}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_touchModeAbove com.draletro:touchModeAbove}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_touchModeBehind com.draletro:touchModeBehind}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_viewAbove com.draletro:viewAbove}</code></td><td></td></tr>
       <tr><td><code>{@link #SlidingMenu_viewBehind com.draletro:viewBehind}</code></td><td></td></tr>
       </table>
       @see #SlidingMenu_behindOffset
       @see #SlidingMenu_behindScrollScale
       @see #SlidingMenu_behindWidth
       @see #SlidingMenu_fadeDegree
       @see #SlidingMenu_fadeEnabled
       @see #SlidingMenu_mode
       @see #SlidingMenu_selectorDrawable
       @see #SlidingMenu_selectorEnabled
       @see #SlidingMenu_shadowDrawable
       @see #SlidingMenu_shadowWidth
       @see #SlidingMenu_touchModeAbove
       @see #SlidingMenu_touchModeBehind
       @see #SlidingMenu_viewAbove
       @see #SlidingMenu_viewBehind
     */
        public static final int[] SlidingMenu={0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
        0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011};

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#behindOffset}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindOffset=3;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#behindScrollScale}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindScrollScale=5;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#behindWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindWidth=4;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#fadeDegree}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeDegree=11;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#fadeEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeEnabled=10;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#mode}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_mode=0;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#selectorDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorDrawable=13;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#selectorEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorEnabled=12;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#shadowDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowDrawable=8;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#shadowWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowWidth=9;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#touchModeAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeAbove=6;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#touchModeBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeBehind=7;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#viewAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewAbove=1;

        /**
          <p>This symbol is the offset where the {@link com.draletro.R.attr#viewBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewBehind=2;
    }
}
