package owl.coloring.book.color.by.number.paint.by.number;

/**
 * Resource IDs of the manifest package, one nested class a resource type.
 */
public final class R {
    /**
     * Constant resource IDs for views; each value is a compile-time int, so code that references one
     * copies the number in at build time. Changing a value here without rebuilding every user leaves
     * stale IDs in compiled callers. The values run consecutively from 2131362319 to 2131362493 in
     * name order, 175 entries, so inserting or removing one name shifts every later number by one.
     */
    public static final class id {
        /**
         * These three differ only by case from the snake_case names below; Java treats them as
         * separate fields, and sorting puts uppercase-letter names before underscore names, which is
         * why they take the lowest numbers.
         */
        public static final int mbridgeAttached = 2131362319;
        public static final int mbridgeClicked = 2131362320;
        public static final int mbridgeDetached = 2131362321;
        public static final int mbridge_animation_click_view = 2131362322;
        public static final int mbridge_bottom_finger_bg = 2131362323;
        public static final int mbridge_bottom_icon_iv = 2131362324;
        public static final int mbridge_bottom_item_rl = 2131362325;
        public static final int mbridge_bottom_iv = 2131362326;
        public static final int mbridge_bottom_play_bg = 2131362327;
        public static final int mbridge_bottom_ration = 2131362328;
        public static final int mbridge_bottom_title_tv = 2131362329;
        public static final int mbridge_bt_container = 2131362330;
        public static final int mbridge_bt_container_root = 2131362331;
        public static final int mbridge_center_view = 2131362332;
        public static final int mbridge_choice_frl = 2131362333;
        public static final int mbridge_choice_one_countdown_tv = 2131362334;
        public static final int mbridge_cta_layout = 2131362335;
        public static final int mbridge_ec_layout_center = 2131362336;
        public static final int mbridge_ec_layout_top = 2131362337;
        public static final int mbridge_full_animation_content = 2131362338;
        public static final int mbridge_full_animation_player = 2131362339;
        public static final int mbridge_full_iv_close = 2131362340;
        public static final int mbridge_full_pb_loading = 2131362341;
        public static final int mbridge_full_player_parent = 2131362342;
        public static final int mbridge_full_rl_close = 2131362343;
        public static final int mbridge_full_rl_playcontainer = 2131362344;
        public static final int mbridge_full_tv_display_content = 2131362345;
        public static final int mbridge_full_tv_display_description = 2131362346;
        public static final int mbridge_full_tv_display_icon = 2131362347;
        public static final int mbridge_full_tv_display_title = 2131362348;
        public static final int mbridge_full_tv_feeds_star = 2131362349;
        public static final int mbridge_full_tv_install = 2131362350;
        public static final int mbridge_interstitial_pb = 2131362351;
        public static final int mbridge_iv_adbanner = 2131362352;
        public static final int mbridge_iv_adbanner_bg = 2131362353;
        public static final int mbridge_iv_appicon = 2131362354;
        public static final int mbridge_iv_close = 2131362355;
        public static final int mbridge_iv_flag = 2131362356;
        public static final int mbridge_iv_icon = 2131362357;
        public static final int mbridge_iv_iconbg = 2131362358;
        public static final int mbridge_iv_link = 2131362359;
        public static final int mbridge_iv_logo = 2131362360;
        public static final int mbridge_iv_pause = 2131362361;
        public static final int mbridge_iv_play = 2131362362;
        public static final int mbridge_iv_playend_pic = 2131362363;
        public static final int mbridge_iv_sound = 2131362364;
        public static final int mbridge_iv_sound_animation = 2131362365;
        public static final int mbridge_iv_vastclose = 2131362366;
        public static final int mbridge_iv_vastok = 2131362367;
        public static final int mbridge_layout_bottomLayout = 2131362368;
        public static final int mbridge_ll_loading = 2131362369;
        public static final int mbridge_ll_playerview_container = 2131362370;
        public static final int mbridge_lv_desc_tv = 2131362371;
        public static final int mbridge_lv_icon_iv = 2131362372;
        public static final int mbridge_lv_item_rl = 2131362373;
        public static final int mbridge_lv_iv = 2131362374;
        public static final int mbridge_lv_iv_bg = 2131362375;
        public static final int mbridge_lv_iv_burl = 2131362376;
        public static final int mbridge_lv_iv_cover = 2131362377;
        public static final int mbridge_lv_sv_starlevel = 2131362378;
        public static final int mbridge_lv_title_tv = 2131362379;
        public static final int mbridge_lv_tv_install = 2131362380;
        public static final int mbridge_more_offer_ll_item = 2131362381;
        public static final int mbridge_moreoffer_hls = 2131362382;
        public static final int mbridge_my_big_img = 2131362383;
        public static final int mbridge_native_ec_controller = 2131362384;
        public static final int mbridge_native_ec_layer_layout = 2131362385;
        public static final int mbridge_native_ec_layout = 2131362386;
        public static final int mbridge_native_endcard_feed_btn = 2131362387;
        public static final int mbridge_native_order_camp_controller = 2131362388;
        public static final int mbridge_native_order_camp_feed_btn = 2131362389;
        public static final int mbridge_native_pb = 2131362390;
        public static final int mbridge_native_rl_root = 2131362391;
        public static final int mbridge_nativex_webview_layout = 2131362392;
        public static final int mbridge_nativex_webview_layout_webview = 2131362393;
        public static final int mbridge_order_view_h_lv = 2131362394;
        public static final int mbridge_order_view_iv_close = 2131362395;
        public static final int mbridge_order_view_lv = 2131362396;
        public static final int mbridge_order_viewed_tv = 2131362397;
        public static final int mbridge_playercommon_ll_loading = 2131362398;
        public static final int mbridge_playercommon_ll_sur_container = 2131362399;
        public static final int mbridge_playercommon_rl_root = 2131362400;
        public static final int mbridge_progress = 2131362401;
        /**
         * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are distinct constants with
         * adjacent values 2131362401 to 2131362403; looking a view up by the wrong one finds nothing
         * or a different view rather than failing at compile time.
         */
        public static final int mbridge_progressBar = 2131362402;
        public static final int mbridge_progressBar1 = 2131362403;
        public static final int mbridge_reward_bottom_widget = 2131362404;
        public static final int mbridge_reward_choice_one_like_iv = 2131362405;
        public static final int mbridge_reward_click_tv = 2131362406;
        public static final int mbridge_reward_cta_layout = 2131362407;
        public static final int mbridge_reward_desc_tv = 2131362408;
        public static final int mbridge_reward_end_card_item_iv = 2131362409;
        public static final int mbridge_reward_end_card_item_title_tv = 2131362410;
        public static final int mbridge_reward_end_card_like_tv = 2131362411;
        public static final int mbridge_reward_end_card_more_offer_rl = 2131362412;
        public static final int mbridge_reward_end_card_offer_title_rl = 2131362413;
        public static final int mbridge_reward_icon_riv = 2131362414;
        public static final int mbridge_reward_logo_iv = 2131362415;
        public static final int mbridge_reward_popview = 2131362416;
        public static final int mbridge_reward_root_container = 2131362417;
        public static final int mbridge_reward_segment_progressbar = 2131362418;
        public static final int mbridge_reward_stars_mllv = 2131362419;
        public static final int mbridge_reward_title_tv = 2131362420;
        public static final int mbridge_rl_content = 2131362421;
        public static final int mbridge_rl_mediaview_root = 2131362422;
        public static final int mbridge_rl_playing_close = 2131362423;
        public static final int mbridge_sound_switch = 2131362424;
        public static final int mbridge_splash_feedback = 2131362425;
        public static final int mbridge_splash_iv_foregroundimage = 2131362426;
        public static final int mbridge_splash_iv_icon = 2131362427;
        public static final int mbridge_splash_iv_image = 2131362428;
        public static final int mbridge_splash_iv_image_bg = 2131362429;
        public static final int mbridge_splash_iv_link = 2131362430;
        public static final int mbridge_splash_landscape_foreground = 2131362431;
        public static final int mbridge_splash_layout_appinfo = 2131362432;
        public static final int mbridge_splash_layout_foreground = 2131362433;
        public static final int mbridge_splash_topcontroller = 2131362434;
        public static final int mbridge_splash_tv_adcircle = 2131362435;
        public static final int mbridge_splash_tv_adrect = 2131362436;
        public static final int mbridge_splash_tv_appinfo = 2131362437;
        public static final int mbridge_splash_tv_click = 2131362438;
        public static final int mbridge_splash_tv_permission = 2131362439;
        public static final int mbridge_splash_tv_privacy = 2131362440;
        public static final int mbridge_splash_tv_skip = 2131362441;
        public static final int mbridge_splash_tv_title = 2131362442;
        public static final int mbridge_sv_starlevel = 2131362443;
        public static final int mbridge_tag_icon = 2131362444;
        public static final int mbridge_tag_title = 2131362445;
        public static final int mbridge_temp_container = 2131362446;
        public static final int mbridge_textView = 2131362447;
        public static final int mbridge_text_layout = 2131362448;
        public static final int mbridge_textureview = 2131362449;
        public static final int mbridge_title_layout = 2131362450;
        public static final int mbridge_top_control = 2131362451;
        public static final int mbridge_top_finger_bg = 2131362452;
        public static final int mbridge_top_icon_iv = 2131362453;
        public static final int mbridge_top_item_rl = 2131362454;
        public static final int mbridge_top_iv = 2131362455;
        public static final int mbridge_top_play_bg = 2131362456;
        public static final int mbridge_top_ration = 2131362457;
        public static final int mbridge_top_title_tv = 2131362458;
        public static final int mbridge_tv_appdesc = 2131362459;
        public static final int mbridge_tv_apptitle = 2131362460;
        public static final int mbridge_tv_count = 2131362461;
        public static final int mbridge_tv_cta = 2131362462;
        public static final int mbridge_tv_desc = 2131362463;
        public static final int mbridge_tv_install = 2131362464;
        public static final int mbridge_tv_number = 2131362465;
        public static final int mbridge_tv_number_layout = 2131362466;
        public static final int mbridge_tv_reward_status = 2131362467;
        public static final int mbridge_tv_title = 2131362468;
        public static final int mbridge_tv_vasttag = 2131362469;
        public static final int mbridge_tv_vasttitle = 2131362470;
        public static final int mbridge_vec_btn = 2131362471;
        public static final int mbridge_vec_iv_close = 2131362472;
        public static final int mbridge_vec_iv_icon = 2131362473;
        public static final int mbridge_vec_tv_desc = 2131362474;
        public static final int mbridge_vec_tv_title = 2131362475;
        /**
         * mbridge_vfpv and mbridge_vfpv_fl are used as they stand; only their numeric values,
         * 2131362476 and 2131362477, are fixed here.
         */
        public static final int mbridge_vfpv = 2131362476;
        public static final int mbridge_vfpv_fl = 2131362477;
        public static final int mbridge_video_common_alertview_cancel_button = 2131362478;
        public static final int mbridge_video_common_alertview_confirm_button = 2131362479;
        public static final int mbridge_video_common_alertview_contentview = 2131362480;
        public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362481;
        public static final int mbridge_video_common_alertview_private_action_button = 2131362482;
        public static final int mbridge_video_common_alertview_titleview = 2131362483;
        public static final int mbridge_video_progress_bar = 2131362484;
        public static final int mbridge_video_templete_container = 2131362485;
        public static final int mbridge_video_templete_progressbar = 2131362486;
        public static final int mbridge_video_templete_videoview = 2131362487;
        public static final int mbridge_video_templete_webview_parent = 2131362488;
        public static final int mbridge_videoview_bg = 2131362489;
        public static final int mbridge_view_cover = 2131362490;
        public static final int mbridge_viewgroup_ctaroot = 2131362491;
        public static final int mbridge_windwv_close = 2131362492;
        public static final int mbridge_windwv_content_rl = 2131362493;

    }

    /**
     * Holds no constants; any reference to a field here would fail to compile.
     */
    public static final class integer {

    }

    /**
     * Holds no constants; any reference to a field here would fail to compile.
     */
    public static final class interpolator {

    }

    /**
     * Layout resource IDs, consecutive from 2131558519 to 2131558557. They share the high part of
     * their value with no other group here, so an ID from this class never equals one from R$id or
     * R$string.
     */
    public static final class layout {
        /**
         * Same name as R$id.mbridge_bt_container but a different number, 2131558519 against
         * 2131362330; passing this one where a view ID is expected finds no view.
         */
        public static final int mbridge_bt_container = 2131558519;
        public static final int mbridge_cm_alertview = 2131558520;
        public static final int mbridge_cm_feedback_notice_layout = 2131558521;
        public static final int mbridge_cm_feedbackview = 2131558522;
        public static final int mbridge_cm_loading_layout = 2131558523;
        public static final int mbridge_more_offer_activity = 2131558524;
        public static final int mbridge_nativex_fullbasescreen = 2131558525;
        public static final int mbridge_nativex_fullscreen_top = 2131558526;
        public static final int mbridge_nativex_mbmediaview = 2131558527;
        public static final int mbridge_nativex_playerview = 2131558528;
        public static final int mbridge_order_layout_item = 2131558529;
        public static final int mbridge_order_layout_list_landscape = 2131558530;
        public static final int mbridge_order_layout_list_portrait = 2131558531;
        public static final int mbridge_playercommon_player_view = 2131558532;
        public static final int mbridge_reward_activity_video_templete = 2131558533;
        public static final int mbridge_reward_activity_video_templete_transparent = 2131558534;
        public static final int mbridge_reward_clickable_cta = 2131558535;
        public static final int mbridge_reward_end_card_layout_landscape = 2131558536;
        public static final int mbridge_reward_end_card_layout_portrait = 2131558537;
        public static final int mbridge_reward_end_card_more_offer_item = 2131558538;
        public static final int mbridge_reward_endcard_h5 = 2131558539;
        public static final int mbridge_reward_endcard_native_half_landscape = 2131558540;
        public static final int mbridge_reward_endcard_native_half_portrait = 2131558541;
        public static final int mbridge_reward_endcard_native_hor = 2131558542;
        public static final int mbridge_reward_endcard_native_land = 2131558543;
        public static final int mbridge_reward_endcard_vast = 2131558544;
        public static final int mbridge_reward_layer_floor = 2131558545;
        /**
         * The numeric suffixes 302, 802 and 904 are part of the names only; the IDs themselves stay
         * consecutive, 2131558546 to 2131558548.
         */
        public static final int mbridge_reward_layer_floor_302 = 2131558546;
        public static final int mbridge_reward_layer_floor_802 = 2131558547;
        public static final int mbridge_reward_layer_floor_904 = 2131558548;
        public static final int mbridge_reward_layer_floor_bottom = 2131558549;
        public static final int mbridge_reward_more_offer_view = 2131558550;
        public static final int mbridge_reward_videoend_cover = 2131558551;
        public static final int mbridge_reward_videoview_item = 2131558552;
        public static final int mbridge_reward_view_tag_item = 2131558553;
        public static final int mbridge_same_choice_one_layout_landscape = 2131558554;
        public static final int mbridge_same_choice_one_layout_portrait = 2131558555;
        public static final int mbridge_splash_landscape = 2131558556;
        public static final int mbridge_splash_portrait = 2131558557;

    }

    /**
     * Holds no constants; any reference to a field here would fail to compile.
     */
    public static final class menu {

    }

    /**
     * Holds no constants; any reference to a field here would fail to compile.
     */
    public static final class mipmap {

    }

    /**
     * Holds no constants; any reference to a field here would fail to compile.
     */
    public static final class plurals {

    }

    /**
     * Holds no constants; any reference to a field here would fail to compile.
     */
    public static final class raw {

    }

    /**
     * String resource IDs, consecutive from 2131886351 to 2131886375. These are keys, not text, so
     * concatenating one prints the number instead of the string.
     */
    public static final class string {
        public static final int mbridge_cm_feedback_btn_text = 2131886351;
        public static final int mbridge_cm_feedback_dialog_close_close = 2131886352;
        public static final int mbridge_cm_feedback_dialog_close_submit = 2131886353;
        public static final int mbridge_cm_feedback_dialog_content_fraud = 2131886354;
        public static final int mbridge_cm_feedback_dialog_content_misleading = 2131886355;
        public static final int mbridge_cm_feedback_dialog_content_not_play = 2131886356;
        public static final int mbridge_cm_feedback_dialog_content_other = 2131886357;
        public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131886358;
        public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131886359;
        public static final int mbridge_cm_feedback_dialog_privacy_des = 2131886360;
        public static final int mbridge_cm_feedback_dialog_submit_notice = 2131886361;
        public static final int mbridge_cm_feedback_dialog_title = 2131886362;
        public static final int mbridge_reward_appdesc = 2131886363;
        public static final int mbridge_reward_apptitle = 2131886364;
        public static final int mbridge_reward_clickable_cta_btntext = 2131886365;
        public static final int mbridge_reward_endcard_ad = 2131886366;
        public static final int mbridge_reward_endcard_vast_notice = 2131886367;
        public static final int mbridge_reward_heat_count_unit = 2131886368;
        public static final int mbridge_reward_install = 2131886369;
        public static final int mbridge_reward_video_view_reward_time_complete = 2131886370;
        public static final int mbridge_reward_video_view_reward_time_left = 2131886371;
        public static final int mbridge_reward_viewed_text_str = 2131886372;
        /**
         * Three skip-countdown variants with adjacent IDs; picking the neighbouring constant compiles
         * fine and shows the wrong text.
         */
        public static final int mbridge_splash_count_time_can_skip = 2131886373;
        public static final int mbridge_splash_count_time_can_skip_not = 2131886374;
        public static final int mbridge_splash_count_time_can_skip_s = 2131886375;

    }

    /**
     * Theme and style IDs, consecutive from 2131952472 to 2131952475.
     */
    public static final class style {
        public static final int mbridge_common_activity_style = 2131952472;
        public static final int mbridge_reward_theme = 2131952473;
        public static final int mbridge_transparent_common_activity_style = 2131952474;
        public static final int mbridge_transparent_theme = 2131952475;

    }

    /**
     * Arrays of attribute IDs. Code that reads attributes indexes these arrays by position, so
     * reordering, inserting or removing an entry changes what every later index refers to. The arrays
     * are mutable despite final, so a write to an element is seen by every reader.
     */
    public static final class styleable {
        /**
         * Nine entries in ascending order; valid indexes are 0 to 8.
         */
        public static final int[] styleableAttrIdsPrimary = {
                2130968578, 2130968894, 2130968895, 2130968896, 2130968986, 2130969158, 2130969541, 2130969644, 2130969773
        };
        /**
         * Two entries; valid indexes are 0 and 1.
         */
        public static final int[] styleableAttrIdsSecondary = {
                2130968956, 2130969622
        };
        /**
         * Six entries in ascending order; valid indexes are 0 to 5.
         */
        public static final int[] styleableAttrIdsTertiary = {
                2130969504, 2130969545, 2130969558, 2130969608, 2130969610, 2130969779
        };
    }

    /**
     * Holds no constants; any reference to a field here would fail to compile.
     */
    public static final class xml {

    }
}
