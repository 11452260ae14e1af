package com.beltavik.tokenautocomplete.social;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;

import com.beltavik.Beltavik_Home;

/**
 * The same "@" mention field as beltavik_SocialContactsCompletionView, for a second field on
 * one screen: its tokens' ids and names go to Beltavik_Home.second_replay_multi_user_id and
 * second_replay_multi_user_name.
 */
public class beltavik_Second_SocialContactsCompletionView extends beltavik_SocialContactsCompletionView {

	public beltavik_Second_SocialContactsCompletionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public beltavik_Second_SocialContactsCompletionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected List<String> mentionIds() {
		return Beltavik_Home.second_replay_multi_user_id;
	}

	@Override
	protected List<String> mentionNames() {
		return Beltavik_Home.second_replay_multi_user_name;
	}
}
