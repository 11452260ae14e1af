/*
 * Binds a list of notification rows, each a map of string fields, into one shared row layout, and
 * opens a screen for the row when it is tapped. getView reads the row's map, copies texts and
 * hidden ids into the views, then picks which icons, names and titles to show from the marker
 * strings "false" and "0" and from the numeric notification_history_flag. A saved preference (key
 * "CHECK" in the CHECKBOX_PRF file) can hide whole rows of some flags. The click listener made on
 * each bind reads ids back out of hidden TextViews and chooses the target activity from the same
 * flag, so the texts must be set before any tap.
 */
package com.beltavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.Beltavik_All_profile_state_activity;
import com.beltavik.Beltavik_MyTextView;
import com.beltavik.Beltavik_RoundedTransformation;
import com.beltavik.Beltavik_question_detail_activity;
import com.beltavik.Beltavik_winner_activity;
import com.beltavik.R;
import com.beltavik.beltavik_announcement_activity;
import com.beltavik.beltavik_badges_select_activity;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Works as a BaseAdapter over the list given to the constructor; the list is held by reference, so
 * the caller changes it and then calls notifyDataSetChanged for the rows to update.
 */
public class beltavik_adapter_notification extends BaseAdapter implements Beltavik_ResultDelegate {
    Context context;
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    /**
     * Holds the map of the row bound most recently; each getView call overwrites it, so it is only
     * meaningful during that call.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    /**
     * Holds the preference value read on the latest bind; it is refreshed at the start of each
     * row's visibility pass.
     */
    String CHECK_BOX_VALUE;
    public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
    /**
     * Opened once in the constructor; getString on it is called again on each bind, so later edits
     * to the stored value are picked up.
     */
    SharedPreferences CHECKBOX;
    /**
     * Static, so building a second adapter replaces both fonts for every instance that uses them.
     */
    public static Typeface font, DescriptionFont;
    // Colors for row backgrounds
    private final int[] bgColors = new int[]{
            R.color.kittyparty_list_4,
            R.color.kittyparty_list_6,
            R.color.kittyparty_list_2,
            R.color.kittyparty_list_1,
            R.color.kittyparty_list_3,
            R.color.kittyparty_list_5};
    /**
     * The context is used both to inflate rows and to start activities from the click listener, so
     * it must be able to start activities.
     */
    public beltavik_adapter_notification(Context context,
                                             ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        // Preferences are opened in private mode under MY_PREFS_CHECK_BOX; only the "CHECK" key is
        // read from them.
        CHECKBOX = context.getSharedPreferences(MY_PREFS_CHECK_BOX, Context.MODE_PRIVATE);
        /**
         *   Font used in application or of non-bold font
         */
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
        // Both typefaces are loaded from asset paths held in string resources; a wrong path makes
        // createFromAsset fail here, before any row is drawn.
        DescriptionFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.DescriptionFont));
    }
    @Override
    public int getCount() {
        // The row count follows the list size directly; a null list throws here.
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns null for every position instead of the row map, so AdapterView.getItemAtPosition
        // on the owning list yields null as well.
        return null;
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    /**
     * Reuses convertView when one is given, so every setText and setVisibility below must set both
     * states of a view; any state left out would carry over from the row the view showed before.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final View itemView;
        // The inflater is fetched lazily on the first bind that needs a new view and kept in the
        // field for later inflations.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.beltavik_notification_custom_layout, parent,
                    false);
        } else {
            itemView = convertView;
        }
        // Every field read below comes from this one map, looked up by fixed string keys.
        resultp = data.get(position);
        parent.getChildAt(position);

        LinearLayout color_separator = (LinearLayout) itemView.findViewById(R.id.color_sapration);
        // Cycles through the six colors by position, for example position 7 gives 7 % 6 = 1, the
        // second color, and position 12 wraps back to the first.
        int colorPos = position % bgColors.length;
        color_separator.setBackgroundResource(bgColors[colorPos]);

        // These four TextViews hold raw ids rather than display text; the click listener reads
        // them back to fill intent extras.
        final TextView id_notification = (TextView) itemView.findViewById(R.id.id_notification);
        final TextView notification_que_id = (TextView) itemView.findViewById(R.id.notification_que_id);
        final TextView notification_ans_id = (TextView) itemView.findViewById(R.id.notification_ans_id);
        final TextView notification_badges_id = (TextView) itemView.findViewById(R.id.notification_badges_id);

        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.question_title_layout);
        LinearLayout notification_custom_layout = (LinearLayout)itemView.findViewById(R.id.notification_custom_layout);
        LinearLayout noti_inner_layout = (LinearLayout)itemView.findViewById(R.id.noti_inner_layout);
        TextView notification_date = (TextView)itemView.findViewById(R.id.notification_date);
        Beltavik_MyTextView contest_description_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.contest_description_notification);
        Beltavik_MyTextView notification_contest_title = (Beltavik_MyTextView) itemView.findViewById(R.id.notoification_contest_title);
        Beltavik_MyTextView question_User_name_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.question_User_name_notification);
        Beltavik_MyTextView answer_User_name_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.answer_User_name_notification);
        Beltavik_MyTextView winner_User_name_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.winner_User_name_notification);
        TextView announcement_notification = (TextView) itemView.findViewById(R.id.announcement_notification);
        Beltavik_MyTextView follow_User_name_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.follow_User_name_notification);

        Beltavik_MyTextView notification_question_title = (Beltavik_MyTextView) itemView.findViewById(R.id.notoification_question_title);
        Beltavik_MyTextView que_like_User_name_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.que_like_User_name_notification);
        Beltavik_MyTextView ans_like_User_name_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.ans_like_User_name_notification);
        Beltavik_MyTextView notification_answer_title = (Beltavik_MyTextView) itemView.findViewById(R.id.notoification_answer_title);
        Beltavik_MyTextView badges_User_name_notification = (Beltavik_MyTextView) itemView.findViewById(R.id.badges_User_name_notification);


        final ImageView image_question_user_notification = (ImageView) itemView.findViewById(R.id.image_question_user_notification);
        final ImageView image_answer_user_notification = (ImageView) itemView.findViewById(R.id.image_answer_user_notification);
        final ImageView image_winner_user_notification = (ImageView) itemView.findViewById(R.id.image_winner_user_notification);
        final ImageView image_follow_user_notification = (ImageView) itemView.findViewById(R.id.image_follow_user_notification);
        final ImageView image_que_like_notification = (ImageView) itemView.findViewById(R.id.image_que_like_notification);
        final ImageView image_ans_like_notification = (ImageView) itemView.findViewById(R.id.image_ans_like_notification);
        final ImageView image_badges_user_notification = (ImageView) itemView.findViewById(R.id.image_badges_user_notification);
        final ImageView image_announcement_user_notification = (ImageView) itemView.findViewById(R.id.image_announcement_user_notification);
        final ImageView image_contest_user_notification = (ImageView) itemView.findViewById(R.id.image_contest_user_notification);

        final ImageView noti_ques_image = (ImageView) itemView.findViewById(R.id.noti_ques_image);
        final ImageView noti_ans_image = (ImageView) itemView.findViewById(R.id.noti_ans_image);
        final ImageView noti_que_fav_image = (ImageView) itemView.findViewById(R.id.noti_que_fav_image);
        final ImageView noti_ans_like_image = (ImageView) itemView.findViewById(R.id.noti_ans_like_image);

        final ImageView noti_announcement_image = (ImageView) itemView.findViewById(R.id.noti_announcement_image);
        final ImageView noti_follwer_image = (ImageView) itemView.findViewById(R.id.noti_follwer_image);

        final TextView question_notification_description = (TextView) itemView.findViewById(R.id.question_notoification_description);
        final TextView answer_notification_description = (TextView) itemView.findViewById(R.id.answer_notoification_description);
        final TextView winner_notification_description = (TextView) itemView.findViewById(R.id.winner_notoification_description);
        final Beltavik_MyTextView announcement_notification_description = (Beltavik_MyTextView) itemView.findViewById(R.id.announcement_notoification_description1);
        final TextView follow_notification_description = (TextView) itemView.findViewById(R.id.follow_notoification_description);
        final TextView que_like_notification_description = (TextView) itemView.findViewById(R.id.que_like_notoification_description);
        final TextView ans_like_notification_description = (TextView) itemView.findViewById(R.id.ans_like_notoification_description);
        final TextView badges_notification_description = (TextView) itemView.findViewById(R.id.badges_notoification_description);


        // Applies the description typeface on every bind; the name views keep whatever font their
        // own class gives them.
        question_notification_description.setTypeface(DescriptionFont);
        answer_notification_description.setTypeface(DescriptionFont);
        winner_notification_description.setTypeface(DescriptionFont);
        announcement_notification.setTypeface(DescriptionFont);
        follow_notification_description.setTypeface(DescriptionFont);
        que_like_notification_description.setTypeface(DescriptionFont);
        ans_like_notification_description.setTypeface(DescriptionFont);
        notification_date.setTypeface(DescriptionFont);
        badges_notification_description.setTypeface(DescriptionFont);

        // Raw ids and the date are set without unescaping, unlike the names and titles below.
        id_notification.setText(resultp.get("notification_history_id"));
        notification_que_id.setText(resultp.get("notification_history_question_id"));
        notification_ans_id.setText(resultp.get("notification_history_ans_fav_idea_id"));
        notification_date.setText(resultp.get("notification_history_date_time"));
        notification_badges_id.setText(resultp.get("notification_history_badges_user_id"));

        question_User_name_notification.setText(StringEscapeUtils.unescapeJava(resultp.get("notification_history_question_user_name")));
        answer_User_name_notification.setText(StringEscapeUtils.unescapeJava(resultp.get("notification_history_answer_user_name")));
        winner_User_name_notification.setText(StringEscapeUtils.unescapeJava(resultp.get("notification_history_winner_user_name")));
        announcement_notification.setText(resultp.get("notification_history_announcement"));
        follow_User_name_notification.setText(StringEscapeUtils.unescapeJava(resultp.get("notification_history_follow_user_name")));
        contest_description_notification.setText(resultp.get("notification_history_contest_description"));
        notification_contest_title.setText(resultp.get("notification_history_contest_title"));

        // unescapeJava returns null for a null value, and the replace call on the next line then
        // throws, so both title keys must always be present.
        String que_title = StringEscapeUtils.unescapeJava(resultp.get("notification_history_question_title"));
        // Removes every pipe character before trimming, for example " What is it? |" becomes "What
        // is it?".
        notification_question_title.setText(que_title.replace("|", "").trim());
        String ans_title = StringEscapeUtils.unescapeJava(resultp.get("notification_history_answer_title"));
        notification_answer_title.setText(ans_title.replace("|", "").trim());
        que_like_User_name_notification.setText(StringEscapeUtils.unescapeJava(resultp.get("notification_history_fav_que_user_name")));
        ans_like_User_name_notification.setText(StringEscapeUtils.unescapeJava(resultp.get("notification_history_fav_ans_user_name")));
        badges_User_name_notification.setText(StringEscapeUtils.unescapeJava(resultp.get("notification_history_badges_user_name")));
        question_notification_description.setText(resultp.get("notification_history_question_description"));
        answer_notification_description.setText(resultp.get("notification_history_answer_description"));
        winner_notification_description.setText(resultp.get("notification_history_winner_description"));
        announcement_notification_description.setText(resultp.get("notification_history_announcement_description"));
        follow_notification_description.setText(resultp.get("notification_history_follow_description"));
        que_like_notification_description.setText(resultp.get("notification_history_que_fav_description"));
        ans_like_notification_description.setText(resultp.get("notification_history_ans_fav_description"));
        badges_notification_description.setText(resultp.get("notification_history_badges_description"));

        // Every key read from here on must be present with a non-null value, because the checks
        // below call equals() on them. A missing key throws a NullPointerException
        // during the bind.
        final String user_que = resultp.get("notification_history_question_user_name");
        final String user_ans = resultp.get("notification_history_answer_user_name");
        final String user_win = resultp.get("notification_history_winner_user_name");
        final String user_follow = resultp.get("notification_history_follow_user_name");
        final String user_announcement = resultp.get("notification_history_announcement");
        final String user_que_title = resultp.get("notification_history_question_title");
        final String user_ans_title = resultp.get("notification_history_answer_title");
        final String user_que_fav = resultp.get("notification_history_fav_que_user_name");
        final String user_ans_fav = resultp.get("notification_history_fav_ans_user_name");
        final String user_badges = resultp.get("notification_history_badges_user_name");
        final String contest_description = resultp.get("notification_history_contest_description");
        final String que_user_photo = resultp.get("notification_history_question_user_photo");
        final String ans_user_photo = resultp.get("notification_history_answer_user_photo");
        final String win_user_photo = resultp.get("notification_history_winner_user_photo");
        final String follow_user_photo = resultp.get("notification_history_follow_user_photo");
        final String flag = resultp.get("notification_history_flag");
        final String que_fav_user_photo = resultp.get("notification_history_fav_que_user_photo");
        final String ans_fav_user_photo = resultp.get("notification_history_fav_ans_user_photo");
        // Compared with "1" to choose the read or unread background; any other value, including
        // "0", counts as unread.
        final String click_status = resultp.get("notification_history_click_status");
        final String badges_user_photo = resultp.get("notification_history_badges_user_photo");

        // These follow-profile values are captured only for the flag 2 intent and may be null;
        // putExtra then stores null under the key.
        final String u_id = resultp.get("notification_history_user_id_follow");
        final String u_name = resultp.get("notification_history_user_name_follow");
        final String answer_count = resultp.get("notification_history_answer_count");
        final String que_count = resultp.get("notification_history_question_count");
        final String follow_count = resultp.get("notification_history_follow_count");
        final String winner_count = resultp.get("notification_history_win_count");
        final String rank_count = resultp.get("notification_history_rank_count");

        // Read notifications get a white background, unread ones gray
        if (click_status.equals("1")){
            noti_inner_layout.setBackgroundResource(R.color.kittyparty_white);
            notification_custom_layout.setBackgroundResource(R.color.kittyparty_white);
        }else {
            noti_inner_layout.setBackgroundResource(R.color.kittyparty_gray_transprant);
            notification_custom_layout.setBackgroundResource(R.color.kittyparty_gray_transprant);
        }

        // A new listener is set on each bind and replaces the one from the view's previous row, so
        // a recycled view never opens the earlier row's target. Flag values other than 1 to 9 fall
        // through every branch and the tap does nothing.
        notification_custom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags 1, 3 and 6 all open the question detail screen with the question id; flag
                // 7 opens the same screen with the answer id instead.
                if (flag.equals("1") || flag.equals("3") || flag.equals("6")) {
                    // if want que description
                    Intent setIntent = new Intent(context, Beltavik_question_detail_activity.class);
                    setIntent.putExtra("n_id",id_notification.getText().toString().trim());
                    setIntent.putExtra("i_id", notification_que_id.getText().toString().trim());
                    setIntent.putExtra("home_back", "home_back");
                    context.startActivity(setIntent);
                } else if (flag.equals("7")){
                    // if want ans description
                    Intent setIntent = new Intent(context, Beltavik_question_detail_activity.class);
                    setIntent.putExtra("n_id",id_notification.getText().toString().trim());
                    // Under the same "i_id" key as the question branches, so the detail screen
                    // gets the answer id and no extra telling it which kind of id it holds.
                    setIntent.putExtra("i_id", notification_ans_id.getText().toString().trim());
                    setIntent.putExtra("home_back", "home_back");
                    context.startActivity(setIntent);
                } else if (flag.equals("2")){
                    // if want follow description
                    Intent setIntent = new Intent(context, Beltavik_All_profile_state_activity.class);
                    setIntent.putExtra("n_id",id_notification.getText().toString().trim());
                    // The profile screen receives every count as a string, straight from the map,
                    // under its own extra keys.
                    setIntent.putExtra("ids", u_id);
                    setIntent.putExtra("user_name", u_name);
                    setIntent.putExtra("ANS", answer_count);
                    setIntent.putExtra("total_likes", que_count);
                    setIntent.putExtra("total_followers", follow_count);
                    setIntent.putExtra("total_wins", winner_count);
                    setIntent.putExtra("total_ranks", rank_count);
                    // The marker extra carries its own name as the value.
                    setIntent.putExtra("follower_uniq", "follower_uniq");
                    context.startActivity(setIntent);

                } else if (flag.equals("4")){
                    // if want announcement description
                    Intent setIntent = new Intent(context, beltavik_announcement_activity.class);
                    setIntent.putExtra("n_id",id_notification.getText().toString().trim());
                    // A boolean extra, unlike the string markers used by the other branches.
                    setIntent.putExtra("notification_announcement_activity", true);

                    context.startActivity(setIntent);

                } else if (flag.equals("8")){
                    // if want badges select description
                    Intent setIntent = new Intent(context, beltavik_badges_select_activity.class);
                    setIntent.putExtra("n_id",id_notification.getText().toString().trim());
                    // The badge user id comes from the hidden TextView, and the name from the
                    // visible one, which holds the unescaped text.
                    setIntent.putExtra("ids", notification_badges_id.getText().toString().trim());
                    setIntent.putExtra("user_name", badges_User_name_notification.getText().toString());

                    context.startActivity(setIntent);

                } else if (flag.equals("5") || flag.equals("9")){

                    // Flags 5 and 9 both open the winner screen, which receives only the
                    // notification id.
                    Intent setIntent = new Intent(context, Beltavik_winner_activity.class);
                    setIntent.putExtra("n_id",id_notification.getText().toString().trim());
                    context.startActivity(setIntent);

                }
            }
        });

        // The string "false" marks a missing field; matched name views are removed from the layout
        // with GONE, and any other value, including an empty one, shows them.
        if (user_que.equals("false")) {
            question_User_name_notification.setVisibility(View.GONE);
        } else {
            question_User_name_notification.setVisibility(View.VISIBLE);
        }
        if (user_ans.equals("false")) {
            answer_User_name_notification.setVisibility(View.GONE);
        } else {
            answer_User_name_notification.setVisibility(View.VISIBLE);
        }
        if (user_win.equals("false")) {
            winner_User_name_notification.setVisibility(View.GONE);
        } else {
            winner_User_name_notification.setVisibility(View.VISIBLE);
        }
        if (user_follow.equals("false")) {
            follow_User_name_notification.setVisibility(View.GONE);
        } else {
            follow_User_name_notification.setVisibility(View.VISIBLE);
        }
        if (user_announcement.equals("false")) {
            announcement_notification.setVisibility(View.GONE);
        } else {
            announcement_notification.setVisibility(View.VISIBLE);
        }
        if (user_que_fav.equals("false")) {
            que_like_User_name_notification.setVisibility(View.GONE);
        } else {
            que_like_User_name_notification.setVisibility(View.VISIBLE);
        }
        if (user_ans_fav.equals("false")) {
            ans_like_User_name_notification.setVisibility(View.GONE);
        } else {
            ans_like_User_name_notification.setVisibility(View.VISIBLE);
        }
        // Titles use INVISIBLE rather than GONE, so their space in the layout is kept even when
        // hidden.
        if (user_que_title.equals("false")) {
            notification_question_title.setVisibility(View.INVISIBLE);
        } else {
            notification_question_title.setVisibility(View.VISIBLE);
        }
        if (user_ans_title.equals("false")) {
            notification_answer_title.setVisibility(View.INVISIBLE);
        } else {
            notification_answer_title.setVisibility(View.VISIBLE);
        }
        // Badge names and contest descriptions use "0" rather than "false" as the empty marker.
        if (user_badges.equals("0")) {
            badges_User_name_notification.setVisibility(View.GONE);
        } else {
            badges_User_name_notification.setVisibility(View.VISIBLE);
        }
        if (contest_description.equals("0")) {
            contest_description_notification.setVisibility(View.GONE);
        } else {
            contest_description_notification.setVisibility(View.VISIBLE);
        }

        // The preference is read again on every bind, so a change to "CHECK" shows up as rows are
        // rebound. A missing value counts as "NO". Any other value hides whole rows with flags 1,
        // 2, 3, 6, 7 and 8, while rows with flags 4, 5 and 9 are shown regardless. The row is made
        // visible first, as a recycled view may have been hidden.
        CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");
        itemView.setVisibility(View.VISIBLE);

        // Flags 1, 2, 3, 6, 7 and 8 each follow the same pattern: when the preference is "NO",
        // show that flag's user image and icon and load the photo; otherwise hide the whole row.
        // The else branch of each block hides that flag's images so a recycled view shows only the
        // current flag's icons.
        if (flag.equals("1")) {
            if (CHECK_BOX_VALUE.equals("NO")) {

                image_question_user_notification.setVisibility(View.VISIBLE);
                noti_ques_image.setVisibility(View.VISIBLE);
                // Loads the photo into the recycled ImageView, fit to its size and center-cropped,
                // showing the default user drawable while loading and when the load fails. Picasso
                // cancels any earlier request still bound to the same ImageView.
                Picasso.with(context)
                        .load(que_user_photo)
                        .transform(new Beltavik_RoundedTransformation(5, 0)).fit()
                        .centerCrop()
                        .placeholder(R.drawable.beltavik_no_user)
                        .error(R.drawable.beltavik_no_user)
                        .into(image_question_user_notification);
            } else {
                // Hides the row's view itself; the adapter still counts the row, so the list keeps
                // a slot for it with no visible content.
                itemView.setVisibility(View.GONE);

            }
        }else {
            // Runs for every flag other than 1, including when the row was hidden by the
            // preference check in another block.
            image_question_user_notification.setVisibility(View.GONE);
            noti_ques_image.setVisibility(View.GONE);
        }
        if (flag.equals("2")) {

            if (CHECK_BOX_VALUE.equals("NO")) {
                image_follow_user_notification.setVisibility(View.VISIBLE);
                noti_follwer_image.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(follow_user_photo)
                        .transform(new Beltavik_RoundedTransformation(5, 0)).fit()
                        .centerCrop()
                        .placeholder(R.drawable.beltavik_no_user)
                        .error(R.drawable.beltavik_no_user)
                        .into(image_follow_user_notification);
            } else {
                itemView.setVisibility(View.GONE);

            }
        }else {
            image_follow_user_notification.setVisibility(View.GONE);
            noti_follwer_image.setVisibility(View.GONE);
        }
        if (flag.equals("3")) {

            if (CHECK_BOX_VALUE.equals("NO")) {
                image_answer_user_notification.setVisibility(View.VISIBLE);
                noti_ans_image.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(ans_user_photo)
                        .transform(new Beltavik_RoundedTransformation(5, 0)).fit()
                        .centerCrop()
                        .placeholder(R.drawable.beltavik_no_user)
                        .error(R.drawable.beltavik_no_user)
                        .into(image_answer_user_notification);
            } else {
                itemView.setVisibility(View.GONE);

            }
        }else {
            image_answer_user_notification.setVisibility(View.GONE);
            noti_ans_image.setVisibility(View.GONE);
        }
        // Announcements show a fixed icon with no photo load, and are not affected by the
        // preference.
        if (flag.equals("4")) {
            image_announcement_user_notification.setVisibility(View.VISIBLE);
            noti_announcement_image.setVisibility(View.VISIBLE);

        }else {
            image_announcement_user_notification.setVisibility(View.GONE);
            noti_announcement_image.setVisibility(View.GONE);
        }
        // Winner rows load a photo but have no second icon view, and are shown whatever the
        // preference holds.
        if (flag.equals("5")) {
            image_winner_user_notification.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(win_user_photo)
                    .transform(new Beltavik_RoundedTransformation(5, 0)).fit()
                    .centerCrop()
                    .placeholder(R.drawable.beltavik_no_user)
                    .error(R.drawable.beltavik_no_user)
                    .into(image_winner_user_notification);

        }else {
            image_winner_user_notification.setVisibility(View.GONE);
        }
        if (flag.equals("6")) {

            if (CHECK_BOX_VALUE.equals("NO")) {
                image_que_like_notification.setVisibility(View.VISIBLE);
                noti_que_fav_image.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(que_fav_user_photo)
                        .transform(new Beltavik_RoundedTransformation(5, 0)).fit()
                        .centerCrop()
                        .placeholder(R.drawable.beltavik_no_user)
                        .error(R.drawable.beltavik_no_user)
                        .into(image_que_like_notification);
            } else {
                itemView.setVisibility(View.GONE);

            }
        }else {
            image_que_like_notification.setVisibility(View.GONE);
            noti_que_fav_image.setVisibility(View.GONE);
        }
        if (flag.equals("7")) {

            if (CHECK_BOX_VALUE.equals("NO")) {
                image_ans_like_notification.setVisibility(View.VISIBLE);
                noti_ans_like_image.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(ans_fav_user_photo)
                        .transform(new Beltavik_RoundedTransformation(5, 0)).fit()
                        .centerCrop()
                        .placeholder(R.drawable.beltavik_no_user)
                        .error(R.drawable.beltavik_no_user)
                        .into(image_ans_like_notification);
            } else {
                itemView.setVisibility(View.GONE);

            }
        }else {
            image_ans_like_notification.setVisibility(View.GONE);
            noti_ans_like_image.setVisibility(View.GONE);
        }
        // The badge row has a single image view, so only that one is toggled here.
        if (flag.equals("8")) {

            if (CHECK_BOX_VALUE.equals("NO")) {
                image_badges_user_notification.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(badges_user_photo)
                        .transform(new Beltavik_RoundedTransformation(5, 0)).fit()
                        .centerCrop()
                        .placeholder(R.drawable.beltavik_no_user)
                        .error(R.drawable.beltavik_no_user)
                        .into(image_badges_user_notification);
            } else {
                itemView.setVisibility(View.GONE);

            }
        }else {
            image_badges_user_notification.setVisibility(View.GONE);
        }
        // The contest title and contest icon appear only for flag 9, and the contest description
        // only there when it is not the "0" marker.
        if (flag.equals("9")) {
            image_contest_user_notification.setVisibility(View.VISIBLE);
            notification_contest_title.setVisibility(View.VISIBLE);
            contest_description_notification.setVisibility(contest_description.equals("0") ? View.GONE : View.VISIBLE);
        }else {
            image_contest_user_notification.setVisibility(View.GONE);
            notification_contest_title.setVisibility(View.GONE);
            contest_description_notification.setVisibility(View.GONE);
        }

        // Returns the view even when it was set to GONE above, which keeps the adapter's count and
        // positions aligned with the list.
        return itemView;
    }
    /**
     * Converts dp to pixels by rounding the screen density down to a fixed bucket instead of using
     * the exact density: 4.0 and above gives 4, then 3, 2, 1.5 and 1, and below 1.0 gives 0.75.
     */
    public float dpToPx(int dp) {
        float adjustment = 0;
        double density = context.getResources().getDisplayMetrics().density;
        // Each check covers a separate range, so exactly one assignment applies; for example a
        // density of 2.625 fails every test but the one from 2.0 up to 3.0, giving 2.
        if (density >= 4.0) {
            adjustment = 4f;
        }
        if (density >= 3.0 && density < 4.0) {
            adjustment = 3f;
        }
        if (density >= 2.0 && density < 3.0) {
            adjustment = 2f;
        }
        if (density >= 1.5 && density < 2.0) {
            adjustment = 1.5f;
        }
        if (density >= 1.0 && density < 1.5) {
            adjustment = 1.0f;
        }
        if (density < 1.0) {
            adjustment = 0.75f;
        }
        // For example 10 dp at density 2.625 returns 10 * 2 = 20 pixels, where the exact density
        // would give 26.25.
        return dp * adjustment;
    }
    /**
     * The four query result callbacks have empty bodies, so a result delivered to this adapter
     * changes no rows.
     */
    @Override
    public void putResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

    }

    @Override
    public void postResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

    }

    @Override
    public void deleteResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

    }

    @Override
    public void getResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

    }
}
