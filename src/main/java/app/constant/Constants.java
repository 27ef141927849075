package app.constant;

/**
 * Values of the store rating invite (PresenterMain's invite dialog, AppInviteRatingChecker).
 */
public class Constants {

    /** The user declined the invite; it may come back after {@link #M_CLICK_CANCEL_NEXT_MS}. */
    public static final int INVITE_CANCEL = 0;

    /** The user went to the store to rate. */
    public static final int INVITE_CONFIRM = 1;

    /** The invite status after INVITE_CONFIRM: this version never asks again. */
    public static final int STATUS_GOTO_MARKET = INVITE_CONFIRM;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** How long a shown (and not confirmed) invite keeps the next one away. */
    public static final long M_CLICK_CANCEL_NEXT_MS = 15 * DAY_MS;

    /** The window in which logins and play records count towards the invite. */
    public static final long TIME_WINDOW_MS = 30 * DAY_MS;
}
