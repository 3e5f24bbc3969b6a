// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaolink message templates), which is not served on Maven Central.
package com.kakao.message.template;

/**
 * A button under a message, with its title and link.
 */
public class ButtonObject {
    private final String title;
    private final LinkObject link;

    public ButtonObject(String title, LinkObject link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public LinkObject getLink() {
        return link;
    }
}
