/*
 * Holds the server endpoint addresses, two timeout values, the GCM settings and the request-type
 * enum used to tag replies. Every endpoint is built by concatenation from HOST, so all of them
 * share one prefix. The enum is not tied to any address: a caller passes one value with one of
 * these strings to Beltavik_Query.performQueryAsync, which hands the value back unchanged with the
 * result.
 */
package com.beltavik.restapi;

/**
 * The server's request addresses, the request types and the GCM settings
 */

public class Beltavik_QBQueries {
	
	/** The server's address; the system property "beltavik.host" points the app at another one. */
	public static final String HOST = System.getProperty("beltavik.host", "http://www.app-host.example/");
	


    /**
     * Folder name placed between the host and every script name, so changing it repoints all the
     * endpoints below at once.
     */
    public static final String REST_API = "beltavik_api_version_2/";
	/**
	 * Built as HOST, then the slash from the format string, then REST_API; with HOST "h" it gives
	 * "h/beltavik_api_version_2/". Because these are static finals set when the class loads,
	 * setting the beltavik.host property after this class is first used changes nothing.
	 */
	public static final String SERVER_ZONE = String.format("%s/", HOST)+REST_API;

    /**
     * Each address is a plain script path with no query part; Beltavik_Query adds parameters
     * either as a form body or after a question mark.
     */
    public static final String LOGIN = SERVER_ZONE  + "login.php";
    public static final String SIGNUP = SERVER_ZONE  + "signup.php";
    public static final String REGISTER = SERVER_ZONE  + "register.php";
    public static final String CAT_LIST = SERVER_ZONE  + "getcategory.php";
    public static final String SUBCAT_LIST = SERVER_ZONE  + "getSubcategory.php";
    public static final String WRITE_IDEA = SERVER_ZONE  + "ideainsert.php";
    public static final String GET_PROFIDEA_LIST = SERVER_ZONE  + "profidealist.php";
    public static final String GET_PROFCOMMENT_LIST = SERVER_ZONE  + "prof_comment_list.php";
    public static final String FAVORITE = SERVER_ZONE  + "favorite.php";
    public static final String FAVORITE_ANSWER = SERVER_ZONE  + "favorite_answer.php";
    public static final String GET_IDEA_DETAIL = SERVER_ZONE  + "ideadetail.php";
    public static final String WRITE_COMMENT = SERVER_ZONE  + "writecomment.php";
    /**
     * Names do not always match their scripts: GETPROFILE points to getuserprofileforchange.php
     * while GET_USERPROFILE points to getuserprofile.php, so check the string before reusing a
     * constant.
     */
    public static final String GETPROFILE = SERVER_ZONE  + "getuserprofileforchange.php";
    public static final String UPDATEPROFILE = SERVER_ZONE  + "updateuserprofile.php";
    public static final String SEARCH = SERVER_ZONE  + "search.php";
    public static final String TOP_SEARCH = SERVER_ZONE  + "top_search.php";
    public static final String SELECT_TOP_SEARCH_KEYWORD = SERVER_ZONE  + "select_top_search_keyword.php";
    public static final String ABOUT_US = SERVER_ZONE  + "about_us.php";
    public static final String CONTACT_US = SERVER_ZONE  + "contact_us.php";
    public static final String FORGOT_PASSWORD = SERVER_ZONE  + "forgotpassword.php";
    public static final String RESET_PASSWORD = SERVER_ZONE  + "reset_password.php";
    public static final String RANK = SERVER_ZONE  + "rank.php";
    public static final String USER_PINCODE = SERVER_ZONE  + "user_pincode.php";
    public static final String UpdatePassword = SERVER_ZONE  + "updateuser_password.php";
    public static final String INSERTUSER  = SERVER_ZONE  + "insertuser.php";
    public static final String AllNOTI  = SERVER_ZONE  + "all_notification.php";
    public static final String GET_USER  = SERVER_ZONE  + "getuser.php";
    public static final String GET_USERPROFILE  = SERVER_ZONE  + "getuserprofile.php";
    public static final String HOME  = SERVER_ZONE  + "home.php";
    public static final String LogIn_Social_FB  = SERVER_ZONE  + "check_social_login.php";
    public static final String FOLLOWER_INSERT  = SERVER_ZONE  + "follower_insert.php";
    public static final String FOLLOWER_SELECT = SERVER_ZONE  + "follower.php";

    /**
     * Reporting endpoints pair an insert script with a select script for each item kind: user,
     * question, answer and replay. The question scripts use the spelling queston in their file
     * names, so the strings have to match that exactly.
     */
    public static final String REPORTED_USER_INSERT = SERVER_ZONE  + "reported_user_insert.php";
    public static final String REPORTED_QUESTION_INSERT = SERVER_ZONE  + "reported_queston_insert.php";
    public static final String reported_queston_select = SERVER_ZONE  + "reported_queston_select.php";
    public static final String reported_user_select = SERVER_ZONE  + "reported_user_select.php";
    public static final String reported_answer_insert = SERVER_ZONE  + "reported_answer_insert.php";
    public static final String reported_answer_select = SERVER_ZONE  + "reported_answer_select.php";
    public static final String reported_replay_insert = SERVER_ZONE  + "reported_replay_insert.php";
    public static final String reported_replay_select = SERVER_ZONE  + "reported_replay_select.php";
    /**
     * Three numbered winner_data_select scripts, plus a last-week variant and a per-profile
     * variant, each a separate server script rather than one script with a parameter.
     */
    public static final String winner_data_select = SERVER_ZONE  + "winner_data_select.php";
    public static final String winner_data_select1 = SERVER_ZONE  + "winner_data_select1.php";
    public static final String winner_data_select2 = SERVER_ZONE  + "winner_data_select2.php";
    public static final String winner_lastweek_user_select = SERVER_ZONE  + "winner_lastweek_user_select.php";
    public static final String winner_data_select_for_profile = SERVER_ZONE  + "winner_data_select_for_profile.php";

    /**
     * UPLOADIDEA_ANSWER maps to upload_to_server.php and UPLOADUSER to upload.php, so the constant
     * name is the only link to what each one is for.
     */
    public static final String UPLOADIDEA = SERVER_ZONE  + "uploadidea.php";
    public static final String UPLOADIDEA_ANSWER = SERVER_ZONE  + "upload_to_server.php";
    public static final String UPLOADIDEA_REPLAY = SERVER_ZONE  + "upload_to_replay.php";
    public static final String UPLOADUSER = SERVER_ZONE  + "upload.php";
    public static final String UPLOAD_COVER_PAGE = SERVER_ZONE  + "upload_cover_page.php";
    public static final String FOLLOW_USER_OR_NOT_SELECT = SERVER_ZONE  + "follow_user_or_not_select.php";
    public static final String DELETE_FOLLOWER_USER = SERVER_ZONE  + "delete_follower_user.php";

    /**
     * One script per numbered slot, 1 through 6; a caller picks the address for the slot instead
     * of sending the slot number as a parameter.
     */
    public static final String upload_potfoliyo_1 = SERVER_ZONE  + "upload_potfoliyo_1.php";
    public static final String upload_potfoliyo_2 = SERVER_ZONE  + "upload_potfoliyo_2.php";
    public static final String upload_potfoliyo_3 = SERVER_ZONE  + "upload_potfoliyo_3.php";
    public static final String upload_potfoliyo_4 = SERVER_ZONE  + "upload_potfoliyo_4.php";
    public static final String upload_potfoliyo_5 = SERVER_ZONE  + "upload_potfoliyo_5.php";
    public static final String upload_potfoliyo_6 = SERVER_ZONE  + "upload_potfoliyo_6.php";

    public static final String announcement_data = SERVER_ZONE  + "announcement.php";

    public static final String badges_select = SERVER_ZONE  + "badges_total.php";

    /**
     * Notification scripts: fetch, status, count and all-status; the on/off switch is NOTI_ON_OFF
     * further down.
     */
    public static final String Notification_Fetch = SERVER_ZONE  + "notification_fetch.php";
    public static final String notification_status = SERVER_ZONE  + "notification_status.php";
    public static final String notification_count = SERVER_ZONE  + "notification_count.php";
    public static final String notification_all_status = SERVER_ZONE  + "notification_all_status.php";

    public static final String replay_all_user_fetch = SERVER_ZONE  + "replay_all_user_fetch.php";
    public static final String replay_insert = SERVER_ZONE  + "replay_insert.php";

    public static final String UPDATE_EMAIL = SERVER_ZONE  + "update_email.php";
    public static final String FAV_REPLAY = SERVER_ZONE  + "favorite_replay.php";

    /**
     * Update and delete endpoints come in threes, for question, answer and replay, matching the
     * QBQuery_UPDATE_ and QBQuery_DELETE_ enum values.
     */
    public static final String UPDATE_QUESTION = SERVER_ZONE  + "update_question.php";
    public static final String UPDATE_ANSWER = SERVER_ZONE  + "update_answer.php";
    public static final String UPDATE_REPLAY = SERVER_ZONE  + "update_replay.php";

    public static final String NOTI_ON_OFF = SERVER_ZONE  + "notification_on_off.php";

    public static final String DELETE_QUESTION_API = SERVER_ZONE  + "delete_question.php";
    public static final String DELETE_ANSWER_API = SERVER_ZONE  + "delete_answer.php";
    public static final String DELETE_REPLAY_API = SERVER_ZONE  + "delete_replay.php";

    /**
     * Separate constants for socket reads and connection setup, both holding 30000.
     */
    public static final int TIME_OUT_SOCKET = 30000;
    public static final int TIME_OUT_CONNECTION = 30000;


    // Gcm

    public static final String GOOGLE_PROJ_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Key held as the single letter m; any code that reads a message field through this constant
     * depends on that exact value.
     */
    public static final String MSG_KEY = "m";



  /**
   * Tags each request so the shared delegate callbacks can tell replies apart. Beltavik_Query
   * passes the value through untouched, so adding a request needs both an address constant above
   * and a value here.
   */
  public  enum QBQueryType {

        QBQueryHomelist,
        QBQueryRatelist,
        QBQueryDoclist,
        QBQueryLogin,
        QBQueryCat,
        QBQuerySubcat,
        QBQueryWriteidea,
        QB_UPLOAD_IMAGE,
        QBQueryGetUser,
        QBQueryfav,
        QBQueryfav_oncreate,
        QBQuerylike,
        QBQuerydislike,
        QBLogIn_Social_FB,
        QBQueryanswers_profile_list,
        QBQueryquestions_profile_list,
        QBQueryfollowers_profile_list,
        QBQuerywin_profile_list,
        QBQueryrank_profile_list,
        QBQuerySearchlist,
        QBQueryupdatepassword,
        QBQueryupdate,
        /**
         * Each reported kind has a plain value and a _diff value, giving the delegate two distinct
         * tags for the same kind.
         */
        QBQueryReported_User,
        QBQueryReported_Question,
        QBQueryReported_Question_diff,
        QBQueryReported_User_diff,
        QBQueryReported_answer,
        QBQueryReported_answer_diff,
        QBQueryReported_replay,
        QBQueryReported_replay_diff,
        QBQuerywinner_data_select,
        QBQuerywinner_data_select1,
        QBQuerywinner_data_select2,
        QBQuerywinner_lastweek_user_select,
        QBQueryabout,
        QBQuerycontact_us,
        QBQueryForgorpassowrd,
        QBQuerywinner_data_select_for_profile,
        QBQueryreset_password,
        QBQueryUSER_PINCODE,
        QBQuerynoti,
        QBQueryTop_Search,
        QBQuery_SELECT_TOP_SEARCH_KEYWORD,
        QBQuery_FB_LOGIN,
        QBQuery_FOLLOW_USER_OR_NOT_SELECT,
        QBQuery_DELETE_FOLLOWER_USER,
        QBQuery_ANNOUCEMENT,
        QBQuery_BADGES_SELECT,
        QBQuery_Notification,
        QBQuery_notification_status,
        QBQuery_notification_count,
        QBQuery_notification_all_status,
        QBQuery_REPLAY_all_user_fetch,
        QBQuery_REPLAY_insert,
        /**
         * Delete and update tags match the delete and update address constants for question,
         * answer and replay.
         */
        QBQuery_DELETE_QUESTION,
        QBQuery_DELETE_ANSWER,
        QBQuery_DELETE_REPLAY,
        QBQuery_UPDATE_EMAIL,
        QBQuery_FAV_REPLAY,
        QBQuery_UPDATE_QUESTION,
        QBQuery_UPDATE_ANSWER,
        QBQuery_UPDATE_REPLAY,
        QBQuery_NOTI_ON_OFF,
        QBQuery_GETPROFILE,
        QBQuery_FOLLOWER_INSERT

    }

}
