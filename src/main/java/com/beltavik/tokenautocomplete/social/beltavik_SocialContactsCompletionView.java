package com.beltavik.tokenautocomplete.social;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.beltavik.Beltavik_Home;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Text field with "@" mentions. Typing "@" followed by the start of a name offers the matching
 * contacts; picking one replaces "@..." with a token shown as "@Name". In getText() each token
 * is the marker ",," followed by a space, so the posting screens can split the text on ",,".
 * The ids and names of the tokens, in the order they stand in the text, are kept in
 * Beltavik_Home.replay_multi_user_id and replay_multi_user_name (mentionIds / mentionNames).
 * Text that is not picked from the suggestions never becomes a token, except that a stored text
 * (an edit) shows each of its "|Name|" mentions as the token of the suggestion of that name.
 */
public class beltavik_SocialContactsCompletionView extends TokenCompleteTextView<beltavik_Contact> {

	/** A mention as a stored text holds it: the name between two pipes. */
	private static final Pattern STORED_MENTION = Pattern.compile("\\|([^|]*)\\|");

	public beltavik_SocialContactsCompletionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public beltavik_SocialContactsCompletionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setTokenizer(new MentionTokenizer());
		// Tokens past the first line must stay in the text when the field loses focus.
		allowCollapse(false);
		// Only a picked suggestion becomes a token, not the first match on Done or focus loss.
		performBestGuess(false);
		// "@" alone already lists everyone.
		setThreshold(1);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				syncMentions();
			}
		});
	}

	/**
	 * The list that receives the ids of this view's tokens.
	 */
	protected List<String> mentionIds() {
		return Beltavik_Home.replay_multi_user_id;
	}

	/**
	 * The list that receives the names of this view's tokens.
	 */
	protected List<String> mentionNames() {
		return Beltavik_Home.replay_multi_user_name;
	}

	@Override
	protected View getViewForObject(beltavik_Contact contact) {
		TextView view = new TextView(getContext());
		view.setText("@" + contact.getName());
		view.setTypeface(getTypeface());
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
		view.setTextColor(getLinkTextColors() != null
				? getLinkTextColors().getDefaultColor() : getCurrentTextColor());
		return view;
	}

	/**
	 * Once the suggestions are in, each "|Name|" of the text (a stored post being edited) becomes
	 * the token of the suggestion of that name, made as a pick from the suggestions makes it: the
	 * mention typed as "@Name", then replaced. A name with no suggestion stays as it is.
	 */
	@Override
	public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
		super.setAdapter(adapter);
		Matcher stored;
		for (int at = 0; adapter != null && (stored = STORED_MENTION.matcher(getText())).find(at);) {
			String name = stored.group(1);
			int start = stored.start();
			at = stored.end();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (name.equals(String.valueOf(adapter.getItem(i)))) {
					// The token brings its own space, so a space after the mention is not kept twice.
					getText().replace(start, at < getText().length() && getText().charAt(at) == ' ' ? at + 1 : at, "@" + name);
					setSelection(start + 1 + name.length());
					replaceText(convertSelectionToString(adapter.getItem(i)));
					at = start;
					break;
				}
			}
		}
	}

	/**
	 * Free text never becomes a token.
	 */
	@Override
	protected beltavik_Contact defaultObject(String completionText) {
		return null;
	}

	/**
	 * The library inserts the token's text and then its span; the lists are brought in step once
	 * the span is there.
	 */
	@Override
	protected void replaceText(CharSequence text) {
		super.replaceText(text);
		syncMentions();
	}

	/**
	 * Refills the id and name lists from the tokens in the text, in text order.
	 */
	@SuppressWarnings("unchecked")
	private void syncMentions() {
		List<String> ids = mentionIds();
		List<String> names = mentionNames();
		Editable text = getText();
		if (ids == null || names == null || text == null) {
			return;
		}
		TokenImageSpan[] spans = text.getSpans(0, text.length(), TokenImageSpan.class);
		Arrays.sort(spans, new Comparator<TokenImageSpan>() {
			@Override
			public int compare(TokenImageSpan a, TokenImageSpan b) {
				return text.getSpanStart(a) - text.getSpanStart(b);
			}
		});
		ids.clear();
		names.clear();
		for (TokenImageSpan span : spans) {
			beltavik_Contact contact = span.getToken();
			ids.add(contact.getid());
			names.add(contact.getName());
		}
	}

	/**
	 * The mention being typed runs from an "@" that starts a word up to the cursor, so it may
	 * hold spaces (full names); text after the cursor is never part of it, so a pick replaces
	 * only what was typed. It never reaches back past a comma or a line break. Without such an
	 * "@" there is nothing to complete. The filter text is this range, "@" included.
	 */
	private static class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {

		private final MultiAutoCompleteTextView.CommaTokenizer comma = new MultiAutoCompleteTextView.CommaTokenizer();

		@Override
		public int findTokenStart(CharSequence text, int cursor) {
			for (int i = cursor - 1; i >= 0; i--) {
				char c = text.charAt(i);
				if (c == '@') {
					boolean wordStart = i == 0 || Character.isWhitespace(text.charAt(i - 1))
							|| text.charAt(i - 1) == ',';
					return wordStart ? i : cursor;
				}
				if (c == ',' || c == '\n') {
					return cursor;
				}
			}
			return cursor;
		}

		@Override
		public int findTokenEnd(CharSequence text, int cursor) {
			return cursor;
		}

		/**
		 * As the comma tokenizer: ", " after the text, so a token is written ",, ".
		 */
		@Override
		public CharSequence terminateToken(CharSequence text) {
			return comma.terminateToken(text);
		}
	}
}
