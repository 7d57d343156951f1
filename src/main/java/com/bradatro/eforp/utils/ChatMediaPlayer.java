/*
 * Plays one chat voice message at a time with MediaPlayer and animates the speaker icon of the
 * tapped row while it plays. Both play methods first release any running player and reset the
 * previously tapped icon to its still image. They then prepare the file at audioPath
 * synchronously, start it, and attach an animation chosen by message type; a completion listener
 * stops the animation and frees the player. isLeft remembers which method ran last, so the reset
 * picks the matching still image.
 */
package com.bradatro.eforp.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.bradatro.board.R;
import com.lanlatia.chat.ChatMessage;

import java.io.IOException;

public class ChatMediaPlayer {
	/**
	 * 播放音频
	 */
	protected MediaPlayer mMediaPlayer;
	/**
	 * Icon of the row that started the last playback; it is null until the first play call, so the
	 * first reset skips it.
	 */
	private ImageView viewVioce;
	/**
	 * -1 before any playback, 2 after playerLeft and 1 after playerRight; it selects which
	 * drawable to stop and which still image to restore on the previous icon.
	 */
	private int isLeft = -1;
	public void playerLeft(final AnimationDrawable voiceDrawableLeft, final AnimationDrawable voiceDrawableRight, final View clickView, final ChatMessage chat, String audioPath){
		try {
			
			try {
				// The old player is stopped and released before a new one is made, so two messages
				// never play together; errors here are printed and ignored so the new playback can
				// still start.
				if (null != mMediaPlayer) {
					if(mMediaPlayer.isPlaying()){
						mMediaPlayer.stop();
					}
					mMediaPlayer.reset();
					mMediaPlayer.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After playerLeft or on the first call, the left animation is stopped and the left
			// still image restored; after playerRight, the right ones.
			if (isLeft == 2 || isLeft == -1) {
				voiceDrawableLeft.stop();
				if (viewVioce != null) {
					viewVioce.findViewById(R.id.voice_message_iv_msgimage).setBackgroundResource(R.drawable.ic_left_chat_audio_playing2);
				}
			}else{
				voiceDrawableRight.stop();
				if (viewVioce != null) {
					viewVioce.findViewById(R.id.voice_message_iv_msgimage).setBackgroundResource(R.drawable.ic_right_chat_audio_playing2);
				}
			}
			
				viewVioce = (ImageView) clickView.findViewById(R.id.voice_message_iv_msgimage);
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(audioPath);
				// prepare blocks until the file is ready; a bad path throws IOException, caught
				// below, so nothing plays and no animation starts.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				// Message type "1" uses the right-side animation and any other type the left,
				// whichever play method was called.
				if (chat.getMESSAGETYPE().equals("1")) {
					((ImageView)clickView.findViewById(R.id.voice_message_iv_msgimage)).setBackgroundDrawable(voiceDrawableRight);
					voiceDrawableRight.start();
				}else{
					((ImageView)clickView.findViewById(R.id.voice_message_iv_msgimage)).setBackgroundDrawable(voiceDrawableLeft);
					voiceDrawableLeft.start();
				}
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// When the clip ends, the player is freed and the still image for the
						// message's side is put back.
						mMediaPlayer.stop();
						mMediaPlayer.release();
						if (chat.getMESSAGETYPE().equals("1")) {
							voiceDrawableRight.stop();
							((ImageView)clickView.findViewById(R.id.voice_message_iv_msgimage)).setBackgroundResource(R.drawable.ic_right_chat_audio_playing2);
						}else{
							voiceDrawableLeft.stop();
							((ImageView)clickView.findViewById(R.id.voice_message_iv_msgimage)).setBackgroundResource(R.drawable.ic_left_chat_audio_playing2);
						}
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Set even when playback failed, so the next call resets this icon with left-side
			// images.
			isLeft = 2;
	}
	public void playerRight(final AnimationDrawable voiceDrawableLeft, final AnimationDrawable voiceDrawableRight, final View clickView, final ChatMessage chat, String audioPath){
		try {
			
			try {
				if (null != mMediaPlayer) {
					if(mMediaPlayer.isPlaying()){
						mMediaPlayer.stop();
					}
					mMediaPlayer.reset();
					mMediaPlayer.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Mirrors playerLeft: after playerRight or on the first call, the right drawable and
			// still image are reset; after playerLeft, the left ones.
			if (isLeft == 1 || isLeft == -1) {
				voiceDrawableRight.stop();
				if (viewVioce != null) {
					viewVioce.findViewById(R.id.voice_message_iv_msgimage).setBackgroundResource(R.drawable.ic_right_chat_audio_playing2);
				}
			}else{
				voiceDrawableLeft.stop();
				if (viewVioce != null) {
					viewVioce.findViewById(R.id.voice_message_iv_msgimage).setBackgroundResource(R.drawable.ic_left_chat_audio_playing2);
				}
			}
			
			mMediaPlayer = null;
				viewVioce = (ImageView) clickView.findViewById(R.id.voice_message_iv_msgimage);
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(audioPath);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				if (chat.getMESSAGETYPE().equals("1")) {
						((ImageView)clickView.findViewById(R.id.voice_message_iv_msgimage)).setBackgroundDrawable(voiceDrawableRight);
						voiceDrawableRight.start();
					}else{
						((ImageView)clickView.findViewById(R.id.voice_message_iv_msgimage)).setBackgroundDrawable(voiceDrawableLeft);
						voiceDrawableLeft.start();
					}
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mMediaPlayer.stop();
							mMediaPlayer.release();
							if (chat.getMESSAGETYPE().equals("1")) {
								voiceDrawableRight.stop();
								clickView.findViewById(R.id.voice_message_iv_msgimage).setBackgroundResource(R.drawable.ic_right_chat_audio_playing2);
							}else{
								voiceDrawableLeft.stop();
								clickView.findViewById(R.id.voice_message_iv_msgimage).setBackgroundResource(R.drawable.ic_left_chat_audio_playing2);
							}
						}
					});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Marks playerRight as the last one used, so the next reset uses right-side images.
			isLeft = 1;
	}
	/**
	 * Stops and releases the player without touching any icon or animation; the field still refers
	 * to the released instance afterward.
	 */
	public void stop(){
		try {
			if (null != mMediaPlayer) {
				if(mMediaPlayer.isPlaying()){
					mMediaPlayer.stop();
				}
				mMediaPlayer.reset();
				mMediaPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
