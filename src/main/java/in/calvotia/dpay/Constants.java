package in.calvotia.dpay;

public class Constants {
    public static final boolean DEBUG = false;

    public static final String BASE_URL = "http://app.host.example/apis/public/v1/";

    public static final int MAX_TRY_COUNT = 5;

    /**
     * EVENTS
     */
    public static final int EVENT_FETCH_USERS = 101;


    /**
     * Keys commonly used as in param or url params
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_USER_ID = "user_id";
}
