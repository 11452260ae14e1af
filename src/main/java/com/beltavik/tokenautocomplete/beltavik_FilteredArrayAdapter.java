package com.beltavik.tokenautocomplete;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.tokenautocomplete.FilteredArrayAdapter;

/**
 * Suggestion adapter for the contact completion views: the TokenAutoComplete library's
 * FilteredArrayAdapter over a copy of the given list, so later changes to the caller's list
 * (it is cleared and refilled on every fetch) do not reach suggestions already offered.
 * Subclasses say which objects match the typed text in keepObject.
 */
public abstract class beltavik_FilteredArrayAdapter<T> extends FilteredArrayAdapter<T> {

	public beltavik_FilteredArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, new ArrayList<T>(objects));
	}
}
