/*
 * Carries what the error banner needs: a background color resource, the message, the action label,
 * an emitter class that identifies the request when its action is tapped, and an optional action
 * color. Instances are made through a staged builder in which each step returns the next
 * interface. The chain must therefore run background, message, action text (optionally preceded by
 * any number of action colors), emitter, then build. The string resource overloads resolve text
 * through the application context at call time. build returns the builder's single instance, so
 * calling it twice yields the same object.
 */
package com.almelix.myroundpro.android.components.error_handling;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

public class ErrorActionNotificationRequest extends NonStickyEvent {

	/**
	 * Color resource id, not a color value; the controller resolves it.
	 */
	int background;
	String text;
	String actionText;
	/**
	 * Sent back through the controller's subject when the action is tapped, letting subscribers
	 * match the tap to its source.
	 */
	Class identifierEmitter;
	/**
	 * Zero means unset, and the controller then uses white.
	 */
	int colorActionButton;

	/**
	 * Protected, so code outside the package and its subclasses creates requests through the
	 * builder.
	 */
	protected ErrorActionNotificationRequest() {}

	public int getBackground() {
		return background;
	}

	public String getText() {
		return text;
	}

	protected ErrorActionNotificationRequest setBackground(int background) {
		this.background = background;
		return this;
	}

	protected ErrorActionNotificationRequest setText(String text) {
		this.text = text;
		return this;
	}

	public String getActionText() {
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	public Class getIdentifierEmitter() {
		return identifierEmitter;
	}

	public void setIdentifierEmitter(Class identifierEmitter) {
		this.identifierEmitter = identifierEmitter;
	}

	public int getColorActionButton() {
		return colorActionButton;
	}

	public void setColorActionButton(int colorActionButton) {
		this.colorActionButton = colorActionButton;
	}

	/**
	 * Returns only the first stage, so the background color has to be set before anything else.
	 */
	public static BackgroundColorInterface getBuilder() {
		return ErrorActionNotificationRequest.Builder.getBuilder();
	}

	/**
	 * Builder Main Interface
	 */
	public interface BackgroundColorInterface {
		public TextMessageInterface setBackgroundColor(int resColorId);
	}

	/**
	 * Builder Text Message Interface
	 */
	public interface TextMessageInterface {
		public ActionTextInterface setTextMessage(int resTextId);
		public ActionTextInterface setTextMessage(String textMessage);
	}

	/**
	 * Builder Action Text Interface
	 */
	public interface ActionTextInterface {
		public EmitterIdentifierInterface setActionText(int resActionTextId);
		public EmitterIdentifierInterface setActionText(String textMessage);
		/**
		 * Returns the same stage, so it can be called repeatedly before setActionText and the last
		 * value wins; it is unreachable once setActionText moves on to the emitter stage.
		 */
		public ActionTextInterface setActionTextColor(int color); // Optional
	}

	/**
	 * Builder Emitter Interface
	 */
	public interface EmitterIdentifierInterface {
		public BuildNotificationInterface setEmitterIdentifier(Class identifier);
	}

	/**
	 * Builder Build Notification Event
	 */
	public interface BuildNotificationInterface {
		public ErrorActionNotificationRequest build();
	}


	public static class Builder implements BackgroundColorInterface,
			TextMessageInterface, BuildNotificationInterface,
			ActionTextInterface, EmitterIdentifierInterface {

		/**
		 * One request per builder, filled in place by each step.
		 */
		ErrorActionNotificationRequest event;

		private Builder() {
			event = new ErrorActionNotificationRequest();
		}

		public static BackgroundColorInterface getBuilder() {
			return new Builder();
		}

		@Override
		public TextMessageInterface setBackgroundColor(int resColorId) {
			event.setBackground(resColorId);
			return this;
		}

		@Override
		public ActionTextInterface setTextMessage(String textMessage) {
			event.setText(textMessage);
			return this;
		}

		@Override
		public ActionTextInterface setTextMessage(int resTextId) {
			// The resource id is turned into a string right away, so the request stores text, not
			// the id.
			event.setText(MrpApplication.getAppContext().getString(resTextId));
			return this;
		}

		@Override
		public ErrorActionNotificationRequest build() {
			// No checks run here; the stage interfaces only make sure each step was called.
			return event;
		}

		@Override
		public EmitterIdentifierInterface setActionText(int resActionTextId) {
			event.setActionText(MrpApplication.getAppContext().getString(resActionTextId));
			return this;
		}

		@Override
		public EmitterIdentifierInterface setActionText(String textMessage) {
			event.setActionText(textMessage);
			return this;
		}

		@Override
		public ActionTextInterface setActionTextColor(int color) {
			event.setColorActionButton(color);
			return this;
		}

		@Override
		public BuildNotificationInterface setEmitterIdentifier(Class identifier) {
			event.setIdentifierEmitter(identifier);
			return this;
		}
	}
}
