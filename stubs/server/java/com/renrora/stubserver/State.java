// Stand-in for the data kept by the app's REST backend, which can't be reached here:
// users, tokens, conversations, bookmarks, subscriptions. In memory only; tests may read and
// arrange it directly (hold the lock, `synchronized (server.state()) {...}`, for compound steps).
package com.renrora.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class User {
        public int id;
        public String name = "", email = "", password = "", phone = "";
        public String purpose = "", level = "", goal = "";
        public String voiceType = "1";          // "1" or "2"
        public String loginType = "1";          // "1" email, "3" phone
        public String profileImage = "";        // URL, "" when none
        public String deviceType = "", deviceToken = "", resetToken = "";
        public int onboardingStatus;            // 0 or 1
        public boolean premium;
        public int freeChatCount;               // free conversations started
        public int wordsSpoken;
        public int streak;                      // daily streak
        public long lastLessonDay = -1;         // epoch day of the last ended lesson
        public long createdAt = System.currentTimeMillis() / 1000;  // unix seconds
        public final List<String> tokens = new ArrayList<>();       // one per login
    }

    public static class Message {
        public int id;
        public String message = "";
        public int senderType;                  // 1 bot, 2 user
        public int bookmarkStatus = 2;          // 1 saved, 2 not
        public String translatedMessage = "";
        public int createdAt;                   // unix seconds
        public String languageCode = "es";
        public String subCategoryId = "";
    }

    public static class Conversation {
        public String roomNo;
        public int userId;
        public String title = "";
        public long createdAt = System.currentTimeMillis() / 1000;
        public final List<Message> messages = new ArrayList<>();
    }

    public static class Subscription {
        public int id, userId;
        public String productId = "", orderId = "", purchaseToken = "", planId = "";
        public String planDuration = "", planPrice = "", currency = "", type = "2", isFree = "1";
        public long startTime, expireTime;      // ms
        public long created = System.currentTimeMillis() / 1000;   // unix seconds
        public boolean autoRenewing = true, cancelled;
        public long cancelTime;                 // unix seconds, 0 when not cancelled
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Conversation> conversations = new ArrayList<>();
    public final List<Subscription> subscriptions = new ArrayList<>();   // also the plan history
    public final Map<String, byte[]> files = new LinkedHashMap<>();      // uploaded images by name
    public final JsonArray topics;   // "categories" of topics.json, each with "sub_topics"
    public int nextId = 1;           // shared id counter (users, messages, subscriptions, rooms)
    private final SecureRandom random = new SecureRandom();

    public State() {
        try (InputStream in = State.class.getResourceAsStream("topics.json")) {
            topics = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("categories");
        } catch (Exception e) {
            throw new IllegalStateException("topics.json missing next to State.class", e);
        }
    }

    public synchronized User addUser(String name, String email, String password) {
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.email = email;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (!u.phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    /** Accepts the token with or without a "Bearer " prefix. */
    public synchronized User userByToken(String token) {
        if (token == null) return null;
        String t = token.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        if (t.isEmpty()) return null;
        for (User u : users.values()) if (u.tokens.contains(t)) return u;
        return null;
    }

    /** Issues a new access token for the user (a login). */
    public synchronized String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        u.tokens.add(t);
        return t;
    }

    public synchronized void removeUser(User u) {
        users.remove(u.id);
        conversations.removeIf(c -> c.userId == u.id);
        subscriptions.removeIf(s -> s.userId == u.id);
    }

    /** The user's conversations, newest first. */
    public synchronized List<Conversation> conversationsOf(User u) {
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : conversations) if (c.userId == u.id) out.add(0, c);
        return out;
    }

    public synchronized Conversation conversation(User u, String roomNo) {
        for (Conversation c : conversations) if (c.userId == u.id && c.roomNo.equals(roomNo)) return c;
        return null;
    }

    public synchronized Message message(User u, int id) {
        for (Conversation c : conversationsOf(u)) for (Message m : c.messages) if (m.id == id) return m;
        return null;
    }

    /** Bookmarked messages of the user, newest conversation first. */
    public synchronized List<Message> savedPhrases(User u) {
        List<Message> out = new ArrayList<>();
        for (Conversation c : conversationsOf(u)) for (Message m : c.messages) if (m.bookmarkStatus == 1) out.add(m);
        return out;
    }

    /** Every subscription the user added, oldest first. */
    public synchronized List<Subscription> planHistory(User u) {
        List<Subscription> out = new ArrayList<>();
        for (Subscription s : subscriptions) if (s.userId == u.id) out.add(s);
        return out;
    }

    /** The user's latest subscription that is not cancelled, or null. */
    public synchronized Subscription activeSubscription(User u) {
        List<Subscription> h = planHistory(u);
        for (int i = h.size() - 1; i >= 0; i--) if (!h.get(i).cancelled) return h.get(i);
        return null;
    }

    public synchronized JsonObject category(int id) {
        for (JsonElement e : topics) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** Sub-topic by id (any category), or null. */
    public synchronized JsonObject subTopic(String id) {
        for (JsonElement c : topics)
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub_topics"))
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) return s.getAsJsonObject();
        return null;
    }
}
