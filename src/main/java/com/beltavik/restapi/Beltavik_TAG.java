/*
 * Holds only public static final String constants, grouped under section comments. The sections
 * cover login, signup, posting and reading ideas, following, profile, badges, rank, search,
 * replies, reports, pincodes, favourites, news, about, winners and notification history. There are
 * no methods and no mutable state, so no call order matters. Constants in different sections often
 * hold the same string, so a constant's section tells where it is named, not that its value is
 * unique. Each is a compile-time constant, so Java copies the literal into every class that reads
 * it, and changing a value here means recompiling those readers too.
 */
package com.beltavik.restapi;

/**
 * No constructor is written, so Java supplies a public no-argument one. An instance carries no
 * state, and every member is reached through the class name, for example Beltavik_TAG.TAG_SUCCESS.
 */
public class Beltavik_TAG {
	
	//login tag
	public static final String TAG_RANK_ARRAY = "rank";
	
	
	/**
	 * The seven login constants from TAG_DOCID_LOGIN to TAG_BANKNAME_LOGIN hold, in the same
	 * order, the same strings as TAG_DOCID_SIGNUP to TAG_BANKNAME_SIGNUP. They are still separate
	 * constants: changing "loanid" here leaves the signup one unchanged, and the two groups would
	 * then hold different strings.
	 */
	public static final String TAG_DOCID_LOGIN = "docid";
	public static final String TAG_DOCNAME_LOGIN = "docname";
	public static final String TAG_LOANID_LOGIN = "loanid";
	public static final String TAG_LOANNAME_LOGIN = "loanname";
	public static final String TAG_RATEID_LOGIN = "rid";
	/**
	 * Same string as TAG_FORGOT_PASSWORD_USER_ID and about a dozen other "user_id" constants.
	 */
	public static final String TAG_USERID_LOGIN = "user_id";
	public static final String TAG_BANKNAME_LOGIN = "bankname";
	
	
	
	
	/**
	 * "doc" is shared by TAG_DOC_LOGIN, TAG_DOC_SIGNUP and TAG_DOC_WRITE_IDEA, which are three
	 * constants with one string. TAG_DOCID_* and TAG_DOCNAME_* hold the distinct strings "docid"
	 * and "docname".
	 */
	public static final String TAG_DOC_LOGIN = "doc";
	public static final String TAG_FORGOT_PASSWORD_USER_ID = "user_id";

/////////////////////////////////////////////////////////////////////	
	
	//signup tag


	
	public static final String TAG_DOCID_SIGNUP = "docid";
	public static final String TAG_DOCNAME_SIGNUP = "docname";
	public static final String TAG_LOANID_SIGNUP = "loanid";
	public static final String TAG_LOANNAME_SIGNUP = "loanname";
	public static final String TAG_RATEID_SIGNUP = "rid";
	public static final String TAG_USERID_SIGNUP = "user_id";
	public static final String TAG_BANKNAME_SIGNUP = "bankname";
	
	
	/**
	 * TAG_MESSAGE_SIGNUP and TAG_MESSAGE_LOGIN both hold "message". So do TAG_MESSAGE,
	 * TAG_MESSAGE1, TAG_MESSAGE2 and the message constants of the write-idea, idea-list,
	 * profile-idea-list and idea-detail groups, so any of them equals any other.
	 */
	public static final String TAG_MESSAGE_SIGNUP = "message";
	
	
	
	/**
	 * TAG_SUCCESS, TAG_SUCCESS1 and TAG_SUCCESS2 all hold "success". Java interns equal string
	 * literals, so the three refer to one String object and == between them is true. A string
	 * built at run time must still be compared with equals.
	 */
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_MESSAGE_LOGIN = "message";
	public static final String TAG_DOC_SIGNUP = "doc";

////////////////////////////////////////////////////////////////////////////
	
	
	
	
	
	
	
	//write/post an idea page tag
	
	public static final String TAG_CATNAME_ARRAY = "catname";
	
	
	/**
	 * The write-idea group names the category "cid" and "cname". The array constant just above
	 * holds "catname" and the sub-category constants hold "scid" and "scname". "cname" and
	 * "catname" are different strings, so one cannot stand in for the other.
	 */
	public static final String TAG_CATID_WRITE_IDEA = "cid";
	public static final String TAG_CATNAME_WRITE_IDEA = "cname";
	public static final String TAG_DOCID_WRITE_IDEA = "docid";
	public static final String TAG_DOCNAME_WRITE_IDEA = "docname";
	/**
	 * "scid" and "scname" are separate from "subcateid" (TAG_SUBCATID and its copies),
	 * "subcatname" (TAG_SUBCATNMAE_ARRAY) and "subcatename" (TAG_SUBCATNAME). That gives four
	 * distinct spellings for sub-category fields.
	 */
	public static final String TAG_SUBCATID_WRITE_IDEA = "scid";
	public static final String TAG_SUBCATNAME_WRITE_IDEA = "scname";
	public static final String TAG_USERID_WRITE_IDEA = "user_id";
	
	public static final String TAG_DOC_WRITE_IDEA = "doc";
	
	
	
	public static final String TAG_SUCCESS1 = "success";
	public static final String TAG_MESSAGE_WRITE_IDEA = "message";

///////////////////////////////////////////////////////////////////////////
	
	
	
	
	
	//get idea

	
	public static final String TAG_RESULT = "subcategory";
	/**
	 * "thumbnail_image" is the value of TAG_THUMBNAIL_IIMG_IDEA_LIST, TAG_THUMBNAIL_IMAGE,
	 * TAG_SEARCH_THUMBNAIL_IMAGE, TAG_IDEA_THUMBNAIL_IDEA_DETAIL and TAG_WINNER_THUMBNAIL_IMAGE.
	 * The winner group also has "winner_thumbnail_photo", which is a different string.
	 */
	public static final String TAG_THUMBNAIL_IIMG_IDEA_LIST = "thumbnail_image";
	
	
	
	public static final String TAG_BADGES_ARRAY = "badges_select";
	
	
	
	/**
	 * These *_CHANGE_PROFILE constants sit in the get-idea section but use the profile's "u"
	 * prefix ("udescription", "uemail", "uname"). "uname" equals TAG_USERNAME and
	 * TAG_USERNAME_IDEA_DETAIL, while "uemail" differs from "user_email" held by TAG_EMAIL and
	 * TAG_USEREMAIL.
	 */
	public static final String TAG_DESCRIPTION_CHANGE_PROFILE = "udescription";
	public static final String TAG_EMAIL_CHANGE_PROFILE = "uemail";
	public static final String TAG_IDEAID_IDEA_LIST = "ideaid";
	public static final String TAG_IDEA_DATETIME = "idea_date_time";
	public static final String TAG_IIMG1 = "ideaimage";
	public static final String TAG_NAME_CHANGE_PROFILE = "uname";
	/**
	 * The thumbnail reply key is spelled "replay_thambnail_idea_photo_answer". It does not contain
	 * "thumbnail", so a string built from the word "thumbnail" would not equal it; keep it exactly
	 * as written when comparing.
	 */
	public static final String TAG_REPLAY_SIMPLE_COMMENT_PHOTO = "replay_simple_idea_photo_answer";
	public static final String TAG_REPLAY_THUMBNAIL_COMMENT_PHOTO = "replay_thambnail_idea_photo_answer";
	/**
	 * TAG_TPTAL_REPLAY_IMAGE holds "total_replay_image". This is distinct from TAG_TOTAL_REPLAY
	 * ("total_replay") and TAG_TOTAL_IMAGE ("total_image"), so the three counts are told apart
	 * only by these exact strings.
	 */
	public static final String TAG_TPTAL_REPLAY_IMAGE = "total_replay_image";
	public static final String TAG_REPLAY_COMMENT_UID = "replay_comm_u_id";
	public static final String TAG_REPLAY_COMMENT_UNAME = "replay_comm_user_name";
	public static final String TAG_REPLAY_COMMENT_USTATUS = "replay_comm_user_status";
	public static final String TAG_REPLAY_COMMENT_THUMBNAIL_UPHOTO = "replay_comm_user_photo";
	public static final String TAG_REPLAY_COMMENT_DATA = "replay_comment_data";
	public static final String TAG_REPLAY_ALL_USER = "all_user_fetch";
	/**
	 * The three *_MULTI_USER_ID constants hold different strings, "replay_multi_user_id",
	 * "idea_data_multi_user_id" and "idea_title_multi_user_id", despite their similar names.
	 */
	public static final String TAG_REPLAY_MULTI_USER_ID = "replay_multi_user_id";
	public static final String TAG_REPLAY_DATA_MULTI_USER_ID = "idea_data_multi_user_id";
	public static final String TAG_REPLAY_TITLE_MULTI_USER_ID = "idea_title_multi_user_id";
	/**
	 * "likeflag" is held by TAG_LFLG_IDEA_LIST, TAG_LFLG1, TAG_LFLG and
	 * TAG_LFLG1_PROFILE_IDEA_LIST. "idlike" is held by TAG_LIKE_IDEA_LIST, TAG_LIKE1, TAG_LIKE,
	 * TAG_LIKE_IDEA_DETAIL and TAG_LIKE1_PROFILE_IDEA_LIST. The flag and the count are separate
	 * strings.
	 */
	public static final String TAG_LFLG_IDEA_LIST = "likeflag";
	public static final String TAG_LIKE_IDEA_LIST = "idlike";
	public static final String TAG_LIKE1 = "idlike";
	/**
	 * A trailing digit does not mean the same value: TAG_DATA holds "comment_data" while TAG_DATA1
	 * holds "ideadata". Likewise TAG_IDEAID holds "comment_id" while TAG_IDEAID1 holds "ideaid".
	 */
	public static final String TAG_DATA = "comment_data";
	public static final String TAG_MESSAGE2 = "message";
	public static final String TAG_NOTI_FLAG = "noti_flag";
	public static final String TAG_USERID1 = "user_id";
	/**
	 * "thumbideaimage" differs from "ideaimage" (TAG_IIMG1) and from "thumbnail_image", so the
	 * thumbnail of an idea image has its own key.
	 */
	public static final String TAG_THUMBIIMG1 = "thumbideaimage";
	public static final String TAG_UIMG_IDEA_LIST = "userimage";
	public static final String TAG_SUBCATNMAE_ARRAY = "subcatname";
	/**
	 * "ideaimage" is shared by TAG_IIMG_IDEA_LIST, TAG_IIMG1, TAG_IIMG1_PROFILE_IDEA_LIST and
	 * TAG_SEARCH_IDEA_IMAGE. TAG_IIMG itself holds "idea_photo_answer", the same string as
	 * TAG_COMMENT_PHOTO_IDEA_DETAIL, TAG_COMMENT_IMG_IDEA_LIST and
	 * TAG_HOME_ADAPTER_COMMENT_IDEA_PHOTO.
	 */
	public static final String TAG_IIMG_IDEA_LIST = "ideaimage";
	/**
	 * "subcategory" is held by TAG_RESULT, TAG_RESULT_IDEA_LIST, TAG_CAT1, TAG_RESULT1,
	 * TAG_RESULT1_PROFILE_IDEA_LIST and TAG_RESULT_IDEA_DETAIL. TAG_RESULT2 breaks the pattern
	 * with "Follower".
	 */
	public static final String TAG_RESULT_IDEA_LIST = "subcategory";
	public static final String TAG_DELETE_QUESTION_ID = "question_delete_id";
	public static final String TAG_QUESTION_COUNT = "question_count";
	public static final String TAG_THUMBNAIL_IMAGE = "thumbnail_image";
	public static final String TAG_IMAGE_CHANGE_PROFILE = "uphoto";
	public static final String TAG_DATA1 = "ideadata";
	public static final String TAG_IDEAID1 = "ideaid";
	public static final String TAG_LFLG1 = "likeflag";
	public static final String TAG_CATNOIDEA = "noidea";
	/**
	 * User ids appear under four distinct strings: "uid" here, "u_id" (TAG_UID2,
	 * TAG_RANK_USER_ID), "userid" (TAG_UID and copies) and "user_id". Each must be matched by its
	 * exact form.
	 */
	public static final String TAG_UID_CHANGE_PROFILE = "uid";
	/**
	 * "new_idea_date_time" is distinct from "idea_date_time", which TAG_IDEA_DATETIME,
	 * TAG_USER_DATE_TIME_HOME, TAG_SEARCH_IDEA_DATE_TIME and TAG_IDEA_DATE_TIME_IDEA_DETAIL share,
	 * and from "question_date_time".
	 */
	public static final String TAG_NEW_QUESTION_DATE_TIME = "new_idea_date_time";
	public static final String TAG_INSERTED_ID = "insert_id";
	/**
	 * "user" is also the value of TAG_USER_CHANGE_PROFILE and TAG_USER_IDEA_DETAIL.
	 */
	public static final String TAG_USER = "user";
	public static final String TAG_TITLE = "ideatitle";
	public static final String TAG_IDEAID = "comment_id";
	public static final String TAG_IIMG = "idea_photo_answer";
	/**
	 * "subcateid" is shared by TAG_SUBCATID, TAG_SUBCATID1, TAG_SUBCATID_IDEA_LIST,
	 * TAG_SUBCATID1_PROFILE_IDEA_LIST and TAG_SUBCATID_IDEA_DETAIL.
	 */
	public static final String TAG_SUBCATID = "subcateid";
	public static final String TAG_USERID = "user_id";
	public static final String TAG_EMAIL = "user_email";
	public static final String TAG_MESSAGE = "message";
	public static final String TAG_MESSAGE1 = "message";
	/**
	 * Each reaction has a flag string and an id string: "dislikeflag"/"iddislike",
	 * "favflag"/"idfav", "shareflag"/"idshare", matching "likeflag"/"idlike". These pairs are
	 * repeated by the IDEA_LIST, 1 and PROFILE_IDEA_LIST copies further down.
	 */
	public static final String TAG_DFLG = "dislikeflag";
	public static final String TAG_DISLIKE = "iddislike";
	public static final String TAG_FAV = "idfav";
	public static final String TAG_FAVFLG = "favflag";
	public static final String TAG_SHARE = "idshare";
	public static final String TAG_SHFLG = "shareflag";
	/**
	 * "total_answer" is shared with TAG_USER_TOTAL_ANSWER_HOME, TAG_SEARCH_TOTAL_ANSWER and
	 * TAG_TOTAL_ANSWER_IDEA_DETAIL. "answer_count" and "que_total_answer" are other strings.
	 */
	public static final String TAG_TOTAL_ANSWER = "total_answer";
	
//////////////////////////////////////////////////////////
	
	
	
	
	
	//following tag
	
	public static final String TAG_RESULT2 = "Follower";
	/**
	 * These three strings equal TAG_RANK_USER_ID, TAG_RANK_USER_NAME and TAG_RANK_USER_PHOTO.
	 * TAG_RESULT2 above is "Follower" with a capital F, and String.equals is case-sensitive, so
	 * "follower" would not match it.
	 */
	public static final String TAG_UID2 = "u_id";
	public static final String TAG_UNAME2 = "user_name";
	public static final String TAG_UIMG2 = "user_photo";
	
	
	
	
	
	public static final String TAG_SUCCESS2 = "success";

/////////////////////////////////////////////////////
	
	
	
	//following or follower tag	
	
	public static final String TAG_FOLLOW_FLAG_CHECK_CHANGE_PROFILE = "follw_flag";
	
	
	
	
	
	
	//profile change tag
	
	
	public static final String TAG_USER_CHANGE_PROFILE = "user";
	
	public static final String TAG_USER_ID_CHANGE_PROFILE = "user_id";
	public static final String TAG_USERNAME  = "uname";
	public static final String TAG_USERPHOTO = "uphoto";
	/**
	 * User status is spelled three ways: "ustatus" here, "userstatus" (TAG_USER_STATUS) and
	 * "user_status", which TAG_USER_STATUS_HOME, TAG_SEARCH_USER_STATUS,
	 * TAG_USER_STATUS_IDEA_DETAIL and TAG_user_status share.
	 */
	public static final String TAG_STATUS_CHANGE_PROFILE = "ustatus";
	public static final String TAG_COUNTRY_CHANGE_PROFILE = "country";
	/**
	 * These profile counters use short plain words ("comment", "idea", "follow", "winner").
	 * "comment" is also the value of TAG_COMMENT_IDEA_DETAIL.
	 */
	public static final String TAG_USER_COMMENT_COUNT_CHANGE_PROFILE = "comment";
	public static final String TAG_USER_IDEA_COUNT_CHANGE_PROFILE = "idea";
	public static final String TAG_USER_FOLLOWER_COUNT_CHANGE_PROFILE = "follow";
	public static final String TAG_USER_WINNER_COUNT_CHANGE_PROFILE = "winner";
	public static final String TAG_ICOVERIMAGE_CHANGE_PROFILE = "ucoverphoto";
	
	
	/**
	 * The portfolio has six fixed slots, one constant per slot, with no collection. A seventh slot
	 * needs a new constant here and a matching thumbnail constant below.
	 */
	public static final String TAG_potfoliyo_1_CHANGE_PROFILE = "u_potfoliyo_1";
	public static final String TAG_potfoliyo_2_CHANGE_PROFILE = "u_potfoliyo_2";
	public static final String TAG_potfoliyo_3_CHANGE_PROFILE = "u_potfoliyo_3";
	public static final String TAG_potfoliyo_4_CHANGE_PROFILE = "u_potfoliyo_4";
	public static final String TAG_potfoliyo_5_CHANGE_PROFILE = "u_potfoliyo_5";
	public static final String TAG_potfoliyo_6_CHANGE_PROFILE = "u_potfoliyo_6";
	
	
	
	
	/**
	 * Each thumbnail key is "thumbnail_" followed by the full-size key of the same slot; for slot
	 * 3, "u_potfoliyo_3" becomes "thumbnail_u_potfoliyo_3".
	 */
	public static final String TAG_thumbnail_potfoliyo_1_CHANGE_PROFILE = "thumbnail_u_potfoliyo_1";
	public static final String TAG_thumbnail_potfoliyo_2_CHANGE_PROFILE = "thumbnail_u_potfoliyo_2";
	public static final String TAG_thumbnail_potfoliyo_3_CHANGE_PROFILE = "thumbnail_u_potfoliyo_3";
	public static final String TAG_thumbnail_potfoliyo_4_CHANGE_PROFILE = "thumbnail_u_potfoliyo_4";
	public static final String TAG_thumbnail_potfoliyo_5_CHANGE_PROFILE = "thumbnail_u_potfoliyo_5";
	public static final String TAG_thumbnail_potfoliyo_6_CHANGE_PROFILE = "thumbnail_u_potfoliyo_6";
	
	
	
	/**
	 * "real_user_photo" and "real_cover_photo" are separate from "uphoto" and "ucoverphoto", so a
	 * profile carries two strings for each picture.
	 */
	public static final String TAG_PROFILE_REAL_PHOTO_CHANGE_PROFILE = "real_user_photo";
	public static final String TAG_COVER_REAL_PHOTO_CHANGE_PROFILE = "real_cover_photo";
	
	
	
	
	
	
	
	// profile bages
	
	public static final String TAG_BADGES_ANSWER = "history_badges_answers";
	/**
	 * The history keys use "badges" while the flag keys below use "budges"; both spellings occur
	 * and neither matches the other.
	 */
	public static final String TAG_BADGES_FOLLOWER = "history_badges_followers";
	public static final String TAG_BADGES_QUESTION = "history_badges_questions";
	public static final String TAG_BADGES_DATE  = "badges_date";	
	public static final String TAG_BADGES_ID = "history_badges_id";
	/**
	 * These three flags end in "1" and are distinct from "budges_flag", "budges_question_flag" and
	 * "budges_follower_flag" in the home and profile groups.
	 */
	public static final String TAG_BUDGES_FLAG_HOME1 = "budges_flag1";
	public static final String TAG_BUDGES_FOLLOWER_FLAG_HOME1 = "budges_follower_flag1";
	public static final String TAG_BUDGES_QUESTION_FLAG_HOME1 = "budges_question_flag1";
	
	
	
	
	
	
	//profile rank
	
	public static final String TAG_RANK = "rank";
	public static final String TAG_RANK_USER_NAME = "user_name";
	public static final String TAG_RANK_USER_PHOTO = "user_photo";
	public static final String TAG_RANK_USER_ID = "u_id";
	
	
	
	
	
	
	//profile question
	
	public static final String TAG_USEREMAIL = "user_email";
	/**
	 * TAG_IDEA_ID_PROFILE and TAG_IDEA_ID_PROFILE1 both hold "idea_id", as do TAG_SEARCH_IDEA_ID,
	 * TAG_HOME_ADAPTER_COMMENT_IDEA_ID, TAG_REPORTED_IDEA_ID and TAG_idea_id. "ideaid" without the
	 * underscore is a different string.
	 */
	public static final String TAG_IDEA_ID_PROFILE = "idea_id";
	public static final String TAG_IDEA_ID_PROFILE1 = "idea_id";
	public static final String TAG_QUESTION_DATE_TIME = "question_date_time";
	public static final String TAG_USER_STATUS = "userstatus";
	/**
	 * The preferred-user id is "prefu_id", not "pref_user_id", even though the name and photo use
	 * "pref_user_".
	 */
	public static final String TAG_PRF_USER_ID = "prefu_id";
	public static final String TAG_PRF_USER_NAME = "pref_user_name";
	public static final String TAG_PRF_USER_PHOTO = "pref_user_photo";
	public static final String TAG_CAT1 = "subcategory";
	public static final String TAG_IIMG1_PROFILE_IDEA_LIST = "ideaimage";
	public static final String TAG_SUBCATNAME = "subcatename";
	
	/**
	 * All three answer constants hold "answers".
	 */
	public static final String TAG_ANS_RESULT = "answers";
	public static final String TAG_ANS_RESULT1 = "answers";
	public static final String TAG_ANS_RESULT1_PROFILE_IDEA_LIST = "answers";

	public static final String TAG_UIMG1_PROFILE_IDEA_LIST = "userimage";
	public static final String TAG_UNAME1_PROFILE_IDEA_LIST = "username";
	public static final String TAG_TITLE1_PROFILE_IDEA_LIST = "ideatitle";
	public static final String TAG_SHFLG_IDEA_LIST = "shareflag";
	public static final String TAG_SHARE_IDEA_LIST = "idshare";
	public static final String TAG_IDEAID1_PROFILE_IDEA_LIST = "ideaid";
	/**
	 * In this one group, TAG_UID1_PROFILE_IDEA_LIST holds "userid" while
	 * TAG_USERID1_PROFILE_IDEA_LIST holds "user_id", so the two are separate fields.
	 */
	public static final String TAG_UID1_PROFILE_IDEA_LIST = "userid";
	public static final String TAG_SHFLG1_PROFILE_IDEA_LIST = "shareflag";
	public static final String TAG_SHARE1_PROFILE_IDEA_LIST = "idshare";
	public static final String TAG_RESULT1_PROFILE_IDEA_LIST = "subcategory";
	public static final String TAG_DFLG_IDEA_LIST = "dislikeflag";
	public static final String TAG_DISLIKE_IDEA_LIST = "iddislike";
	public static final String TAG_LIKE1_PROFILE_IDEA_LIST = "idlike";
	public static final String TAG_DFLG1_PROFILE_IDEA_LIST = "dislikeflag";
	public static final String TAG_DISLIKE1_PROFILE_IDEA_LIST = "iddislike";
	public static final String TAG_FAV_IDEA_LIST = "idfav";
	public static final String TAG_FAVFLG1_PROFILE_IDEA_LIST = "favflag";
	public static final String TAG_FAV1_PROFILE_IDEA_LIST = "idfav";
	public static final String TAG_FAVFLG_IDEA_LIST = "favflag";
	public static final String TAG_TITLE_IDEA_LIST = "ideatitle";
	public static final String TAG_DATA1_PROFILE_IDEA_LIST = "ideadata";
	public static final String TAG_MESSAGE1_PROFILE_IDEA_LIST = "message";
	public static final String TAG_USERID1_PROFILE_IDEA_LIST = "user_id";
	
	
	
	
	
	
	
	
	//profile first new que
	
	public static final String TAG_que_userimage = "que_userimage";
	/**
	 * Each "que_" value is another string of this class with "que_" in front, for example
	 * "que_total_answer" from "total_answer" and "que_ufav" from "ufav". The prefix keeps these
	 * apart from the unprefixed ones.
	 */
	public static final String TAG_que_username = "que_username";
	public static final String TAG_que_question_date_time = "que_question_date_time";
	public static final String TAG_que_user_status = "que_user_status";
	public static final String TAG_que_height = "que_height";
	public static final String TAG_que_width = "que_width";
	public static final String TAG_que_thumb_width = "que_thumb_width";
	public static final String TAG_que_thumb_height = "que_thumb_height";
	public static final String TAG_que_ideaimage = "que_ideaimage";
	public static final String TAG_que_thumbnail_image = "que_thumbnail_image";
	public static final String TAG_que_ideatitle = "que_ideatitle";
	public static final String TAG_que_idea_date_time = "que_idea_date_time";
	public static final String TAG_que_total_answer = "que_total_answer";
	public static final String TAG_que_ufav = "que_ufav";
	public static final String TAG_que_idfav = "que_idfav";
	public static final String TAG_que_kittyparty_staff = "que_kittyparty_staff";
	public static final String TAG_que_userid = "que_userid";
	
	
	
	
	
	
	
	//profile first existing que
	
	
	public static final String TAG_IDEADATA_PROFILE = "idea_data";
	public static final String TAG_NO_OF_RECORD_HOME = "nid";
	public static final String TAG_ANSWER_COUNT = "answer_count";
	/**
	 * The latest answer has two strings, "latest_answer_date" and "latest_answer_date_time_ago".
	 */
	public static final String TAG_ANSWER_DATE = "latest_answer_date";
	public static final String TAG_ANSWER_TIME_AGO = "latest_answer_date_time_ago";
	public static final String TAG_USER_STATUS_HOME = "user_status";
	public static final String TAG_THUMBNAIL_IMAGE_ANSWER = "thumbnail_image_answer";
	public static final String TAG_THUMB_WIDTH_HOME = "thumb_width";
	public static final String TAG_THUMB_HEIGHT_HOME = "thumb_height";
	public static final String TAG_USER_DATE_TIME_HOME = "idea_date_time";
	public static final String TAG_USER_TOTAL_ANSWER_HOME = "total_answer";
	/**
	 * "fav_flag" equals TAG_FLAG_FAV but differs from "favflag" (TAG_FAVFLG) by the underscore
	 * alone.
	 */
	public static final String TAG_USER_FAV_FLAG_HOME = "fav_flag";
	public static final String TAG_HOME_ADAPTER_COMMENT_NO_FAV = "no_favorite";
	public static final String TAG_BUDGES_FLAG_HOME = "budges_flag";
	public static final String TAG_COMMENT_PHOTO_IDEA_DETAIL = "idea_photo_answer";
	
	
	
	
	// profile old que
	
	public static final String TAG_USER_STATUS_DETAIL = "user_status";
	
	
	
	
	
	
	
	// profile budges
	
	public static final String TAG_BUDGES_QUESTION_FLAG_HOME = "budges_question_flag";
	/**
	 * These two and "budges_flag" are the unsuffixed budges flags, distinct from the "1" variants
	 * in the badges section.
	 */
	public static final String TAG_BUDGES_FOLLOWER_FLAG_HOME = "budges_follower_flag";
	
	
	
	
	
	
	// replay budges
	
	public static final String TAG_REPLAY_BUDGES_FLAG_HOME ="replay_budges_flag";
	/**
	 * Each reply value is "replay_" in front of a budges flag, so "budges_question_flag" becomes
	 * "replay_budges_question_flag".
	 */
	public static final String TAG_REPLAY_BUDGES_QUESTION_FLAG_HOME = "replay_budges_question_flag";
	public static final String TAG_REPLAY_BUDGES_FOLLOWER_FLAG_HOME = "replay_budges_follower_flag";
	
	
	
	
	
	
	
	// search tag
	
	public static final String TAG_SEARCH_TOP_KEYWORD_ARRAY = "top_keyword_array";
	/**
	 * The keyword array and each keyword use separate strings, "top_keyword_array" and
	 * "top_keyword".
	 */
	public static final String TAG_SEARCH_TOP_KEYWORD = "top_keyword";
	public static final String TAG_SEARCH_IDEA_DATA = "idea_data";
	public static final String TAG_SEARCH_USER_IMAGE = "userimage";
	public static final String TAG_SEARCH_USER_STATUS = "user_status";
	public static final String TAG_SEARCH_USERNAME = "username";
	public static final String TAG_SEARCH_TOTAL_ANSWER = "total_answer";
	public static final String TAG_SEARCH_THUMBNAIL_IMAGE = "thumbnail_image";
	public static final String TAG_SEARCH_THUMB_WIDTH = "thumb_width";
	public static final String TAG_SEARCH_THUMB_HEIGHT = "thumb_height";
	public static final String TAG_SEARCH_IDEA_ID = "idea_id";
	/**
	 * Search uses "idea_title" while most other groups use "ideatitle"; the two do not match.
	 */
	public static final String TAG_SEARCH_IDEA_TITLE = "idea_title";
	public static final String TAG_SEARCH_IDEA_IMAGE = "ideaimage";
	public static final String TAG_SEARCH_IDEA_DATE_TIME = "idea_date_time";
	public static final String TAG_SEARCH_IDEA_FAV = "idfav";
	public static final String TAG_SEARCH_USER_ID ="user_id";
	/**
	 * "ufav" equals TAG_UFAV_IDEA_DETAIL; "idfav" above is a separate string.
	 */
	public static final String TAG_SEARCH_U_FAV ="ufav";
	
	public static final String TAG_SEARCH_DATA = "searchdata";
	

	//idea comment write
	
	
	public static final String TAG_THUMB_WIDTH_IDEA_DETAIL = "thumb_width";
	public static final String TAG_THUMB_HEIGHT_IDEA_DETAIL = "thumb_height";
	public static final String TAG_IDEA_THUMBNAIL_IDEA_DETAIL = "thumbnail_image";
	public static final String TAG_COMMENT_IDEA_DETAIL = "comment";
	public static final String TAG_COMMENTUSER_FAV_IDEA_DETAIL = "commuserfav";
	/**
	 * The comment fields of idea detail share the "comm" prefix ("commid", "commdata",
	 * "commuserphoto", "commusername", "commuserid", "commuserfav").
	 */
	public static final String TAG_COMMENTID_IDEA_DETAIL = "commid";
	public static final String TAG_COMMENTDATA_IDEA_DETAIL = "commdata";
	public static final String TAG_UNAME_IDEA_DETAIL = "username";
	public static final String TAG_UID_IDEA_DETAIL = "userid";
	public static final String TAG_COMMENTUSERIMG_IDEA_DETAIL = "commuserphoto";
	public static final String TAG_COMMENTUSERNAME_IDEA_DETAIL = "commusername";
	public static final String TAG_COMMENTUSERID_IDEA_DETAIL = "commuserid";
	/**
	 * "commsuccess" is distinct from "success", so it does not equal TAG_SUCCESS.
	 */
	public static final String TAG_COMSUCCESS_IDEA_DETAIL = "commsuccess";
	public static final String TAG_LIKE_IDEA_DETAIL = "idlike";
	public static final String TAG_LFLG = "likeflag";
	public static final String TAG_DISLIKE_IDEA_DETAIL = "iddislike";
	public static final String TAG_FAV_IDEA_DETAIL = "idfav";
	public static final String TAG_UFAV_IDEA_DETAIL = "ufav";
	public static final String TAG_MESSAGE_IDEA_DETAIL = "message";
	public static final String TAG_TITLE_IDEA_DETAIL = "ideatitle";
	public static final String TAG_SUBCATID_IDEA_DETAIL = "subcateid";
	public static final String TAG_DATA_IDEA_DETAIL = "ideadata";
	public static final String TAG_USERPHOTO_IDEA_DETAIL = "uphoto";
	public static final String TAG_USERNAME_IDEA_DETAIL = "uname";
	public static final String TAG_USERID_IDEA_DETAIL = "user_id";
	public static final String TAG_RESULT_IDEA_DETAIL = "subcategory";
	public static final String TAG_IDEAID_IDEA_DETAIL = "ideaid";
	public static final String TAG_USER_STATUS_IDEA_DETAIL = "user_status";
	public static final String TAG_IDEA_DATE_TIME_IDEA_DETAIL = "idea_date_time";
	public static final String TAG_SHARE_IDEA_DETAIL = "idshare";
	public static final String TAG_TOTAL_ANSWER_IDEA_DETAIL = "total_answer";
	public static final String TAG_USER_IDEA_DETAIL = "user";
	public static final String TAG_SUBCATID_IDEA_LIST = "subcateid";
	/**
	 * TAG_TITLE1, TAG_UNAME1, TAG_UID1 and TAG_UIMG1 hold the same strings as TAG_TITLE,
	 * TAG_UNAME, TAG_UID and TAG_UIMG.
	 */
	public static final String TAG_TITLE1 = "ideatitle";
	public static final String TAG_UNAME1 = "username";
	public static final String TAG_UID1 = "userid";
	public static final String TAG_UIMG1 = "userimage";
	public static final String TAG_SUBCATID1 = "subcateid";
	public static final String TAG_RESULT1 = "subcategory";
	public static final String TAG_UID_IDEA_LIST = "userid";
	public static final String TAG_UNAME_IDEA_LIST = "username";
	
	/**
	 * The comment array is "cmtarray" and the nested reply array is "replay_array".
	 * TAG_REPLAY_ARRAY is the shorter "replay", which differs from both.
	 */
	public static final String TAG_CMTARRAY_IDEA_LIST = "cmtarray";
	public static final String TAG_CMT_REPLAY_ARRAY_IDEA_LIST = "replay_array";
	public static final String TAG_COMMENT_DATA_IDEA_LIST = "comment_data";
	public static final String TAG_COMMENT_IMG_IDEA_LIST = "idea_photo_answer";
	public static final String TAG_MESSAGE_IDEA_LIST = "message";
	public static final String TAG_USERID_IDEA_LIST = "user_id";
	public static final String TAG_UIMG = "userimage";
	public static final String TAG_UNAME = "username";
	public static final String TAG_UID = "userid";
	public static final String TAG_SUBCATID1_PROFILE_IDEA_LIST = "subcateid";
	public static final String TAG_DFLG1 = "dislikeflag";
	public static final String TAG_DISLIKE1 = "iddislike";
	public static final String TAG_LFLG1_PROFILE_IDEA_LIST = "likeflag";
	public static final String TAG_LIKE = "idlike";
	public static final String TAG_FAV1 = "idfav";
	public static final String TAG_FAVFLG1 = "favflag";
	public static final String TAG_SHARE1 = "idshare";
	public static final String TAG_SHFLG1 = "shareflag";
	/**
	 * "questionlike" is a separate string from "idlike" and "likeflag".
	 */
	public static final String TAG_QUESTIONLIKE_IDEA_LIST = "questionlike";
	
	
	public static final String TAG_DATA_IDEA_LIST = "ideadata";
	public static final String TAG_CATIMG = "subcateimage";
	public static final String TAG_COMMENT_IDEAID_IDEA_LIST = "comment_id";
	/**
	 * "height" and "width" are also the values of the HOME_ADAPTER_COMMENT and COMMENT_PHOTO
	 * constants and of the fields named height and width.
	 */
	public static final String TAG_HEIGHT = "height";
	public static final String TAG_WIDTH = "width";
	
	
	
	public static final String TAG_REPLAY_DATA = "replay_data";
	public static final String TAG_REPLAY_ARRAY = "replay";
	public static final String TAG_REPLAY_USER_NAME = "replay_username";
	public static final String TAG_REPLAY_USER_PHOTO = "replay_user_photo";
	public static final String TAG_REPLAY_USER_STATUS = "replay_user_status";
	public static final String TAG_REPLAY_QUESTION_ID = "replay_question_id";
	/**
	 * Reply ids use "replay_" keys: question, answer, reply and user ids are "replay_question_id",
	 * "replay_answer_id", "replay_id" and "replay_user_id".
	 */
	public static final String TAG_REPLAY_ANSWER_ID = "replay_answer_id";
	
	public static final String TAG_REPLAY_ID = "replay_id";
	public static final String TAG_REPLAY_USER_ID = "replay_user_id";
	
	
	
	
	public static final String TAG_HOME_ADAPTER_COMMENT_IDEA_ID = "idea_id";
	public static final String TAG_HOME_ADAPTER_COMMENT_ID  = "comment_id";
	public static final String TAG_HOME_ADAPTER_COMMENT_USER_ID = "user_id";
	public static final String TAG_HOME_ADAPTER_COMMENT_USER_PHOTO = "user_photo";
	/**
	 * The answerer's name is "user_name_answer" while the photo is plain "user_photo", the same
	 * string as TAG_UIMG2.
	 */
	public static final String TAG_HOME_ADAPTER_COMMENT_USER_NAME = "user_name_answer";
	public static final String TAG_HOME_ADAPTER_COMMENT_DATA = "comment_data";
	public static final String TAG_HOME_ADAPTER_COMMENT_IDEA_PHOTO = "idea_photo_answer";
	public static final String TAG_HOME_ADAPTER_COMMENT_THUMBNAIL_IMAGE = "thumbnail_image_answer";
	public static final String TAG_HOME_ADAPTER_COMMENT_THUMB_WIDTH = "thumb_width";
	public static final String TAG_HOME_ADAPTER_COMMENT_THUMB_HEIGHT = "thumb_height";
	public static final String TAG_HOME_ADAPTER_COMMENT_WIDTH = "width";
	public static final String TAG_HOME_ADAPTER_COMMENT_HEIGHT = "height";
	/**
	 * "fav_ans_flag" equals TAG_FAV_ANS_FLG_IDEA_DETAIL, while TAG_FAV_FLAG_ANSWER holds
	 * "fav_flag_answer"; the different word order makes them separate strings.
	 */
	public static final String TAG_HOME_ADAPTER_COMMENT_FAV_FLAG = "fav_ans_flag";
	public static final String TAG_HOME_ADAPTER_COMMENT_BUDGES_FLAG_ANSWER = "budges_flag_answer";
	
	 
	public static final String TAG_COMMENT_PHOTO_THUMBNAIL_IMAGE_ANSWER_IDEA_DETAIL = "thumbnail_image_answer";
	public static final String TAG_COMMENT_PHOTO_HEIGHT_IDEA_DETAIL = "height";
	public static final String TAG_COMMENT_PHOTO_WIDTH_IDEA_DETAIL = "width";
	public static final String TAG_COMMENT_PHOTO_THUMB_WIDTH_IDEA_DETAIL = "thumb_width";
	public static final String TAG_COMMENT_PHOTO_THUMB_HEIGHT_IDEA_DETAIL = "thumb_height";
	
	/**
	 * Each of these six lower-case fields holds a string equal to its own name, for example
	 * thumb_width is "thumb_width".
	 */
	public static final String real_replay_photo = "real_replay_photo";
	public static final String thumb_width = "thumb_width";
	public static final String thumb_height = "thumb_height";
	public static final String thumbnail_replay_photo = "thumbnail_replay_photo";
	public static final String height = "height";
	public static final String width = "width";
	
	
	
	
	
	
	//search on home
	
	public static final String TAG_TOTAL_IMAGE ="total_image";
	
	
	
	
	
	
	//report
	
	public static final String TAG_REPORTED_IDEA_ID = "idea_id";
	/**
	 * The report group pairs ids with poster ids: "que_posted_user_id" for a question and
	 * "ans_posted_user_id" for an answer.
	 */
	public static final String TAG_REPORTED_QUE_POSTED_ID = "que_posted_user_id";
	public static final String TAG_REPORTED_COMMENT_ID = "comment_id";
	public static final String TAG_REPORTED_ANS_POSTED_ID = "ans_posted_user_id";
	
	
	
	
	
	
	
	//user pincode
	
	public static final String TAG_USER_PINCODE = "user_pincode";
	/**
	 * "user_pincode" and "share_pincode" are distinct, and the pincode entry's own id is
	 * "pincode_id".
	 */
	public static final String TAG_SHARE_PINCODE = "share_pincode";
	public static final String TAG_idea_id = "idea_id";
	public static final String TAG_PINCODE_USER_ID = "user_id";
	public static final String TAG_PINCODE_ID = "pincode_id";
	
	
	//favourite number
	
	public static final String TAG_FAV_REPLAY_COUNT = "replay_fav_count";
	public static final String TAG_FAV_REPLAY_FLAG = "fav_replay_flag";
	/**
	 * "noidealike" differs from "noidea" (TAG_CATNOIDEA).
	 */
	public static final String TAG_CATLIKE = "noidealike";
	public static final String TAG_TOTAL_REPLAY = "total_replay";
	public static final String TAG_FLAG_FAV = "fav_flag";
	public static final String TAG_FAV_FLAG_ANSWER = "fav_flag_answer";
	public static final String TAG_NO_FAVORITE_ANSWER = "no_favorite_answer";
	public static final String TAG_NO_FAVORITE = "no_favorite";
	public static final String TAG_FAV_ANS_FLG_IDEA_DETAIL = "fav_ans_flag";
	public static final String TAG_kittyparty_staff = "kittyparty_staff";
	public static final String TAG_user_status = "user_status";
	
	/**
	 * "notification_count" and "notification_count1" are two distinct strings.
	 */
	public static final String TAG_notification_count = "notification_count";
	public static final String TAG_notification_count1 = "notification_count1";
	
	
	
	
	// kittyparty news
	
	public static final String TAG_NEWS_ARRAY = "news";
	public static final String TAG_NEWS_ID = "news_id";
	public static final String TAG_NEWS_IMAGE = "news_image";
	public static final String TAG_NEWS_IMAGE_WIDTH = "news_image_width";
	public static final String TAG_NEWS_IMAGE_HEIGHT = "news_image_height";
	public static final String TAG_NEWS_DESCRIPTION = "news_description";
	public static final String TAG_NEWS_DATE = "news_date";
	public static final String TAG_NEWS_TITLE = "news_title";
	public static final String TAG_NEWS_LINK = "news_link";
	
	
	
	
	//kittyparty about us
	
	public static final String TAG_ABOUT_ARRAY = "about_us";
	/**
	 * "about_id" names the entry and "about" its text, inside the "about_us" array.
	 */
	public static final String TAG_ABOUT_ID = "about_id";
	public static final String TAG_ABOUT_TEXT = "about";
	
	
	
	
	// kittyparty winner
	
	public static final String TAG_WINNER_ARRAY = "winnner";
	/**
	 * The description value is spelled "winner_decription", and TAG_WIN_DESCRPTION* and
	 * "pre_winner_decription" follow it; a string spelled "description" would not match.
	 */
	public static final String TAG_WINNER_PHOTO = "winner_photo";
	public static final String TAG_WINNER_THUMBNAIL_IMAGE = "thumbnail_image";
	public static final String TAG_WINNER_ID = "winner_id";
	public static final String TAG_WINNER_NAME = "winner_name";
	public static final String TAG_WINNER_DESCRIPTION = "winner_decription";
	public static final String TAG_WINNER_DATE = "winner_date";
	
	/**
	 * Only the array constants differ: "winnner", "winnner1", "winnner2". The ID, NAME,
	 * DESCRPTION, PHOTO and user constants suffixed 1 or 2 hold the same strings as the unsuffixed
	 * ones.
	 */
	public static final String TAG_WIN_ARRAY = "winnner";
	public static final String TAG_WIN_ARRAY1 = "winnner1";
	public static final String TAG_WIN_ARRAY2 = "winnner2";
	public static final String TAG_WIN_ID = "winner_id";
	public static final String TAG_WIN_ID1 = "winner_id";
	public static final String TAG_WIN_ID2 = "winner_id";
	public static final String TAG_WIN_NAME = "winner_name";
	public static final String TAG_WIN_NAME1 = "winner_name";
	public static final String TAG_WIN_NAME2 = "winner_name";
	public static final String TAG_WIN_DESCRPTION = "winner_decription";
	public static final String TAG_WIN_DESCRPTION1 = "winner_decription";
	public static final String TAG_WIN_DESCRPTION2 = "winner_decription";
	public static final String TAG_WIN_PHOTO = "winner_photo";
	public static final String TAG_WIN_PHOTO1 = "winner_photo";
	public static final String TAG_WIN_PHOTO2 = "winner_photo";
	/**
	 * "winner_thumbnail_photo" differs from TAG_WINNER_THUMBNAIL_IMAGE ("thumbnail_image").
	 */
	public static final String TAG_WIN_THUMBNAIL_PHOTO = "winner_thumbnail_photo";
	public static final String TAG_WIN_USER_ID = "winner_user_id";
	public static final String TAG_WIN_USER_ID2 = "winner_user_id";
	public static final String TAG_WIN_USER_NAME = "winner_user_name";
	public static final String TAG_WIN_USER_NAME2 = "winner_user_name";
	public static final String TAG_WIN_USER_PHOTO = "winner_user_photo";
	public static final String TAG_WIN_USER_USER_PHOTO2 = "winner_user_photo";
	
	
	
	
	
	//kittyparty pre winner
	
	 public static final String TAG_PRE_WIN_ID="pre_winner_id";
	 /**
	  * Each pre-winner value is "pre_" in front of a winner string, so "winner_photo" becomes
	  * "pre_winner_photo".
	  */
	 public static final String TAG_PRE_WIN_PHOTO ="pre_winner_photo";
	 public static final String TAG_PRE_WIN_THUMBNAIL_PHOTO ="pre_winner_thumbnail_photo";
	 public static final String TAG_PRE_WIN_NAME = "pre_winner_name";
	 public static final String TAG_PRE_WIN_DESCRPTION = "pre_winner_decription";
	 public static final String TAG_PRE_WIN_DATE = "pre_winner_date";
	 public static final String TAG_PRE_WIN_USER_PHOTO = "pre_winner_user_photo";
	 public static final String TAG_PRE_WIN_USER_NAME = "pre_winner_user_name";
	 public static final String TAG_PRE_WIN_USER_ID ="pre_winner_user_id";
	
	
	
	
	//kittyparty top winner
	
	 public static final String TAG_TOP_WIN_USER_PHOTO = "top_winner_user_photo";
	 public static final String TAG_TOP_WIN_USER_NAME = "top_winner_user_name";
	 public static final String TAG_TOP_WIN_USER_ID = "top_winner_user_id";
	 
	 /**
	  * "top_winner_user_success" is distinct from "success". The top-winner user strings add
	  * "top_" in front of the winner_user_ strings.
	  */
	 public static final String TAG_TOP_WINNER_SUCCESS = "top_winner_user_success";
	 
	 public static final String TAG_TOP_USER_ARRAY = "top_user_array";
	 
	 
	 
	 
	 
	 
	 // notification history
	 
	 public static final String TAG_notification_history_ARRAY = "notification";
	 
	 /**
	  * Every value in this section begins with "notification_history_" except
	  * TAG_histroy_badges_user_id, which holds "histroy_badges_user_id".
	  */
	 public static final String TAG_notification_history_id = "notification_history_id";
	 public static final String TAG_histroy_badges_user_id = "histroy_badges_user_id";
	 public static final String TAG_notification_history_rank_count = "notification_history_rank_count";
	 public static final String TAG_notification_history_win_count = "notification_history_win_count";
	 public static final String TAG_notification_history_regis_id = "notification_history_regis_id";
	 /**
	  * The value adds "click" ("notification_history_click_status"), which the constant's name
	  * does not show.
	  */
	 public static final String TAG_notification_history_status = "notification_history_click_status";
	 public static final String TAG_notification_history_flag ="notification_history_flag";
	 
	 /**
	  * Admin messages carry a title and a message string.
	  */
	 public static final String TAG_notification_history_admin_title = "notification_history_admin_title";
	 public static final String TAG_notification_history_admin_message = "notification_history_admin_message";
	 
	 /**
	  * The question strings carry id, user name, user id, photo, title, description, content,
	  * count and followed id.
	  */
	 public static final String TAG_notification_history_question_id = "notification_history_question_id";
	 public static final String TAG_notification_history_question_user_name = "notification_history_question_user_name";
	 public static final String TAG_notification_history_question_count = "notification_history_question_count";
	 public static final String TAG_notification_history_question_user_id = "notification_history_question_user_id";
	 public static final String TAG_notification_history_question_title = "notification_history_question_title";
	 public static final String TAG_notification_history_question_user_photo = "notification_history_question_user_photo";
	 public static final String TAG_notification_history_question_followed_id = "notification_history_question_followed_id";
	 public static final String TAG_notification_history_question_description = "notification_history_question_description";
	 public static final String TAG_notification_history_question_content = "notification_history_question_content";
	 
	 /**
	  * The answer strings follow the same set as the question ones with "answer" in place of
	  * "question".
	  */
	 public static final String TAG_notification_history_answer_id = "notification_history_answer_id";
	 public static final String TAG_notification_history_answer_user_id = "notification_history_answer_user_id";
	 public static final String TAG_notification_history_answer_user_photo = "notification_history_answer_user_photo";
	 public static final String TAG_notification_history_answer_user_name = "notification_history_answer_user_name";
	 public static final String TAG_notification_history_answer_description = "notification_history_answer_description";
	 public static final String TAG_notification_history_answer_title = "notification_history_answer_title";
	 public static final String TAG_notification_history_answer_content = "notification_history_answer_content";
	 public static final String TAG_notification_history_answer_followed_id = "notification_history_answer_followed_id";
	 public static final String TAG_notification_history_answer_count = "notification_history_answer_count";
	 
	 /**
	  * Five follow strings differ only in word order, for example "user_name_follow" against
	  * "follow_user_name", so each must be copied exactly.
	  */
	 public static final String TAG_notification_history_followed_user_name = "notification_history_followed_user_name";
	 public static final String TAG_notification_history_user_name_follow = "notification_history_user_name_follow";
	 public static final String TAG_notification_history_user_id_follow = "notification_history_user_id_follow";
	 public static final String TAG_notification_history_follow_user_id = "notification_history_follow_user_id";
	 public static final String TAG_notification_history_follow_user_name = "notification_history_follow_user_name";
	 
	 public static final String TAG_notification_history_follow_user_photo = "notification_history_follow_user_photo";
	 public static final String TAG_notification_history_follow_description = "notification_history_follow_description";
	 public static final String TAG_notification_history_follow_count = "notification_history_follow_count";
	 public static final String TAG_notification_history_date_time = "notification_history_date_time";
	 
	 /**
	  * "notification_history_badges_user_id" is a separate string from "histroy_badges_user_id".
	  */
	 public static final String TAG_notification_history_badges_user_id = "notification_history_badges_user_id";
	 public static final String TAG_notification_history_badges_user_name = "notification_history_badges_user_name";
	 public static final String TAG_notification_history_badges_user_photo = "notification_history_badges_user_photo";
	 public static final String TAG_notification_history_badges_description = "notification_history_badges_description";
	
	 public static final String TAG_notification_history_winner_user_id = "notification_history_winner_user_id";
	 public static final String TAG_notification_history_winner_user_name = "notification_history_winner_user_name";
	 /**
	  * "notification_history_winner" has no trailing field name, unlike the other winner strings.
	  */
	 public static final String TAG_notification_history_winner = "notification_history_winner";
	 public static final String TAG_notification_history_winner_description = "notification_history_winner_description";
	 public static final String TAG_notification_history_winner_user_photo = "notification_history_winner_user_photo";
	 
	 /**
	  * Contest entries carry user id, title and description.
	  */
	 public static final String TAG_notification_history_contest_user_id = "notification_history_contest_user_id";
	 public static final String TAG_notification_history_contest_title = "notification_history_contest_title";
	 public static final String TAG_notification_history_contest_description = "notification_history_contest_description";
	 
	 /**
	  * An announcement has its own string plus a description string.
	  */
	 public static final String TAG_notification_history_announcement = "notification_history_announcement";
	 public static final String TAG_notification_history_announcement_description = "notification_history_announcement_description";
	 
	 
	 /**
	  * The fav description is split into question and answer strings, and only the answer side has
	  * an idea id.
	  */
	 public static final String TAG_notification_history_que_fav_description = "notification_history_que_fav_description";
	 public static final String TAG_notification_history_ans_fav_description = "notification_history_ans_fav_description";
	 public static final String TAG_notification_history_ans_fav_idea_id = "notification_history_ans_fav_idea_id";
	 
	 /**
	  * The question-fav and answer-fav user photo and name strings follow the same pattern, with
	  * "que" or "ans" in the middle.
	  */
	 public static final String TAG_notification_history_fav_que_user_photo = "notification_history_fav_que_user_photo";
	 public static final String TAG_notification_history_fav_que_user_name = "notification_history_fav_que_user_name";
	 public static final String TAG_notification_history_fav_ans_user_photo = "notification_history_fav_ans_user_photo";
	 public static final String TAG_notification_history_fav_ans_user_name = "notification_history_fav_ans_user_name";
 
}
