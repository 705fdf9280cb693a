/*
 * Row kinds for a support message thread: a day separator with a label, one message shown on its
 * own, and a group of several messages. Each class is a value type whose equality, hash and text
 * depend only on its single field. So two lists of thread items compare equal exactly when their
 * entries match pairwise.
 */
package com.bravotix.app.ui;

import com.bravotix.app.managers.SupportApi;
import java.util.ArrayList;

// ── Thread items (day separators, single events and message groups) ──

public interface ThreadItem {

    public static final class Day implements ThreadItem {
        public final String label;

        public Day(String label) {
            this.label = label;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Day)) {
                return false;
            }
            // Labels compare with String.equals, so a null label throws here instead of returning
            // false.
            return this.label.equals(((Day) obj).label);
        }

        @Override
        public final int hashCode() {
            return this.label.hashCode();
        }

        @Override
        public final String toString() {
            return "Day(label=" + this.label + ")";
        }
    }

    public static final class Event implements ThreadItem {
        /**
         * Equality and hash delegate to SupportApi.Message, so they are only as strict as that
         * type's own equals.
         */
        public final SupportApi.Message message;

        public Event(SupportApi.Message message) {
            this.message = message;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Event)) {
                return false;
            }
            return this.message.equals(((Event) obj).message);
        }

        @Override
        public final int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public final String toString() {
            return "Event(message=" + this.message + ")";
        }
    }

    public static final class Group implements ThreadItem {
        /**
         * Stored as given, not copied, so later changes to the list by its owner change this
         * group's equals and hashCode results.
         */
        public final ArrayList messages;

        public Group(ArrayList messages) {
            this.messages = messages;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Group)) {
                return false;
            }
            return this.messages.equals(((Group) obj).messages);
        }

        @Override
        public final int hashCode() {
            return this.messages.hashCode();
        }

        @Override
        public final String toString() {
            return "Group(messages=" + this.messages + ")";
        }
    }
}
