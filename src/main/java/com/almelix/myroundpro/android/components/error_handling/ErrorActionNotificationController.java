/*
 * Shows an error banner with a tappable action word and reports taps to callers through an Rx
 * stream. postRequest fills the title with a span string built from the request, colors the
 * banner, shows it and returns one PublishSubject that every request shares. Tapping the action
 * span hides the banner and emits the request's emitter class as an onNext notification, so
 * subscribers tell requests apart by that class. A PublishSubject only delivers to current
 * subscribers, so callers must subscribe before the user taps.
 */
package com.almelix.myroundpro.android.components.error_handling;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Notification;
import rx.Observable;
import rx.subjects.PublishSubject;

public class ErrorActionNotificationController {
	/**
	 * Set by postRequest and cleared by the action span's click; hideError reads it but does not
	 * clear it.
	 */
	AtomicBoolean isErrorVisible = new AtomicBoolean(false);
	View notificationContainer;
	TextView notificationTitleView;

	/**
	 * Created lazily on the first postRequest and kept, so every returned observable is the same
	 * subject and each subscriber also sees taps from later requests.
	 */
	PublishSubject<Notification<Class>> notifierActionSubject;

	public ErrorActionNotificationController(View notificationContainer, TextView notificationTitleView) {
		this.notificationContainer = notificationContainer;
		this.notificationTitleView = notificationTitleView;
	}

	public Observable<Notification<Class>> postRequest(ErrorActionNotificationRequest event) {

		notificationTitleView.setText(getSpannableStringFromErrorEvent(event));

		notificationTitleView.setTextColor(MrpApplication.getAppContext().getResources().getColor(R.color.mrp_white));
		// The request holds a color resource id, resolved to a color here.
		notificationContainer.setBackgroundColor(MrpApplication.getAppContext().getResources().getColor(event.getBackground()));

		// Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
		// the action would never fire.
		notificationTitleView.setMovementMethod(LinkMovementMethod.getInstance());
		isErrorVisible.set(true);
		notificationContainer.setVisibility(View.VISIBLE);

		// Create it
		if(notifierActionSubject == null) {
			notifierActionSubject = PublishSubject.create();
		}

		return notifierActionSubject;
	}

	public void hideError() {
		if(isErrorVisible.get()) {
			notificationContainer.setVisibility(View.GONE);
		}
	}

	private SpannableString getSpannableStringFromErrorEvent(ErrorActionNotificationRequest event) {
		String message = event.getText() + " " + event.getActionText();

		SpannableString ss = new SpannableString(message);
		// lastIndexOf takes the trailing match, so the span covers the appended action text even if
		// the message text contains it. Example: "No data" + " " + "Retry" gives start 8, end 13.
		int start = message.lastIndexOf(event.getActionText());
		int end = start + event.getActionText().length();

		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View tv) {
				isErrorVisible.set(false);
				notificationContainer.setVisibility(View.GONE);

				// The subject exists here because postRequest creates it before returning; each
				// span captures its own event, so it emits that request's emitter class.
				notifierActionSubject.onNext(Notification.createOnNext(event.getIdentifierEmitter()));
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// A zero action color means the builder never set one, so the action falls back to white
		// like the rest of the message.
		int textActionColor = R.color.mrp_white;
		if (event.getColorActionButton() != 0) {
			textActionColor = event.getColorActionButton();
		}
		// The action color is also a resource id; it tints only the same start..end range as the
		// clickable span.
		ss.setSpan(new ForegroundColorSpan(MrpApplication.getAppContext().getResources().getColor(textActionColor)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
