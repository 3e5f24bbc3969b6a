// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaolink message templates), which is not served on Maven Central.
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feed message: one content block and its buttons.
 */
public class FeedTemplate {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    private FeedTemplate(Builder builder) {
        content = builder.content;
        buttons = Collections.unmodifiableList(new ArrayList<>(builder.buttons));
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public ContentObject getContent() {
        return content;
    }

    public List<ButtonObject> getButtons() {
        return buttons;
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
