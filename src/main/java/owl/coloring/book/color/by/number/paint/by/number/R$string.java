package owl.coloring.book.color.by.number.paint.by.number;

/**
 * String resource IDs, consecutive from 2131886351 to 2131886375. These are keys, not text, so
 * concatenating one prints the number instead of the string.
 */
public final class R$string {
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
