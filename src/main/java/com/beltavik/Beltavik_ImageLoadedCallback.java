/*
 * Holds a ProgressBar for a Picasso image load. Both onSuccess and onError are empty, so the
 * stored bar is left unchanged.
 */
package com.beltavik;

import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public class Beltavik_ImageLoadedCallback implements Callback {
	
	protected ProgressBar progressBar;

	public Beltavik_ImageLoadedCallback(ProgressBar progBar){
		progressBar = progBar;
	}

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onError() {
		
	}
}
