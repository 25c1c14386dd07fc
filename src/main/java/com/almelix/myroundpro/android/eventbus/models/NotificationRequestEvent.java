/*
 * Carries a notification's text, background value and display time, assembled through a staged
 * builder. Builder.getBuilder, also reached through NotificationRequestEvent.getBuilder, creates
 * an empty event; setBackgroundColor returns a view offering only setTextMessage, and
 * setTextMessage returns a view offering only build, so a chain starting there sets background,
 * then text, then builds. The text can be given directly or as a string resource id resolved
 * through the application context. The time keeps its default of 1200 unless Builder.setTime is
 * called.
 */
package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

//@class NotificationRequestEvent
/* Event for open notifications  */
public class NotificationRequestEvent extends NonStickyEvent {

    //region Variables
    String text;
    int background;
    /**
     * Stays 1200 unless Builder.setTime is called.
     */
    long time = 1200;
    //endregion Variables

    //region Constructors
    protected NotificationRequestEvent() {
    }
    //endregion Constructors

    public int getBackground() {
        return background;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    protected NotificationRequestEvent setBackground(int background) {
        this.background = background;
        return this;
    }

    protected NotificationRequestEvent setText(String text) {
        this.text = text;
        return this;
    }

    protected NotificationRequestEvent setTime(long time) {
        this.time = time;
        return this;
    }

    public static Builder getBuilder() {
        return Builder.getBuilder();
    }

    public static class Builder implements NotificationRequestEvent.BackgroundColorInterface,
            NotificationRequestEvent.TextMessageInterface,
            NotificationRequestEvent.BuildNotificationInterface,
        ShowTimeDurationInterface{

        /**
         * The single event this builder fills; build returns this same instance, so calling
         * setters on the builder after build changes the event already returned.
         */
        NotificationRequestEvent event;

        private Builder() {
            event = new NotificationRequestEvent();
        }

        public TextMessageInterface setBackgroundColor(int background) {
            event.setBackground(background);
            return this;
        }

        public BuildNotificationInterface setTextMessage(String textMessage) {
            event.setText(textMessage);
            return this;
        }

        public BuildNotificationInterface setTextMessage(int id) {
            // Resolves the resource id immediately through MrpApplication's context, so the event
            // holds the resolved string, not the id.
            event.setText(MrpApplication.getAppContext().getString(id));
            return this;
        }

        /**
         * Widens the int to the long time field; it returns Builder rather than a stage interface,
         * so it can be called before setBackgroundColor in a chain.
         */
        public Builder setTime(int time) {
            event.setTime(time);
            return this;
        }
        public NotificationRequestEvent build() {
            return event;
        }

        public static Builder getBuilder() {
            return new Builder();
        }

    }

    public interface BackgroundColorInterface{
        TextMessageInterface setBackgroundColor(int background);
    }
    public interface TextMessageInterface{
        BuildNotificationInterface setTextMessage(String message);
        BuildNotificationInterface setTextMessage(int textId);
    }
    public interface BuildNotificationInterface {
        NotificationRequestEvent build();
    }
    public interface ShowTimeDurationInterface{
        Builder setTime(int milliseconds);
    }
}
