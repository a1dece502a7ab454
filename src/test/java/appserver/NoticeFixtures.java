package appserver;

import java.util.List;
import java.util.Map;

/**
 * The notice tests' hand on the server's member state: beans (which only a paid order adds),
 * data cards, a completed profile, and what signing up leaves behind.
 */
public class NoticeFixtures {

    static Member member(String account) {
        return StubServer.get().members.get(account);
    }

    public static void giveBeans(String account, int beans) {
        member(account).beans = beans;
    }

    public static int beans(String account) {
        return member(account).beans;
    }

    public static List<Map<String, Object>> beanLog(String account) {
        return member(account).beanLog;
    }

    /** The member's message groups of the msgType, newest first. */
    public static List<Map<String, Object>> messageGroups(String account, String msgType) {
        return StubServer.get().messages.rows(member(account), msgType);
    }

    public static void addCard(String account) {
        member(account).dataCards.add(StubServer.row("id", "card" + account, "title", "我的资料卡"));
    }

    /** The contacts, height and a priced occupation that signing up asks for. */
    public static void completeProfile(String account) {
        Member m = member(account);
        m.annMember.put("email", account + "@mail.example");
        m.annMember.put("weChatNo", "wx" + account);
        m.annMember.put("height", "170");
        m.annMemberOcc.add(StubServer.row("name", "模特", "value", "是", "memberOccPriceBaseModel",
                StubServer.row("occId", "1", "startPrice", "300", "endPrice", "800")));
    }
}
