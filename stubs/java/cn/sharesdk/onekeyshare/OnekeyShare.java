/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare, outside this project): show()
 * hands the share on to Android's own share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class OnekeyShare {
	private String title, titleUrl, text, imagePath, url, comment, site, siteUrl;

	/**
	 * Empty in this stub. In ShareSDK's one-key share this call turns off single sign-on through
	 * installed client apps when authorizing.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) { this.title = title; }

	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

	public void setText(String text) { this.text = text; }

	public void setImagePath(String imagePath) { this.imagePath = imagePath; }

	public void setUrl(String url) { this.url = url; }

	public void setComment(String comment) { this.comment = comment; }

	public void setSite(String site) { this.site = site; }

	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

	public void show(Context context) {
		StringBuilder body = new StringBuilder();
		for (String part : new String[] { text, comment, url, titleUrl, site, siteUrl }) {
			if (!TextUtils.isEmpty(part)) {
				body.append(body.length() > 0 ? "\n" : "").append(part);
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
