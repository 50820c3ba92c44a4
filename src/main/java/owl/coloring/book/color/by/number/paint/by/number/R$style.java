package owl.coloring.book.color.by.number.paint.by.number;

/**
 * Theme and style IDs, consecutive from 2131952472 to 2131952475.
 */
public final class R$style {
    public static final int mbridge_common_activity_style = 2131952472;
    public static final int mbridge_reward_theme = 2131952473;
    public static final int mbridge_transparent_common_activity_style = 2131952474;
    public static final int mbridge_transparent_theme = 2131952475;

}
