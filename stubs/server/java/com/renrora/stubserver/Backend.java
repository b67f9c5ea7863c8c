// Stand-in for the app's REST backend (base URL .../api/v1/), which can't be reached here.
// Paths, methods, field names and JSON types follow the app's ApiInterface and models: status 1
// (a JSON number) on success, {"message", "status": 0} with an HTTP error code otherwise, 401 for
// a missing or unknown token, 404 for an empty list where the app reads 404 as "empty".
package com.renrora.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrora.stubserver.State.Conversation;
import com.renrora.stubserver.State.Message;
import com.renrora.stubserver.State.Subscription;
import com.renrora.stubserver.State.User;
import com.renrora.stubserver.StubServer.Reply;
import com.renrora.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrora.stubserver.StubServer.parseInt;

final class Backend {

    private static final Map<String, String> METHODS = new LinkedHashMap<>();
    static {
        for (String p : ("user/login user/signup user/phonesignup user/forgotpassword user/onboarding user/editprofile "
                + "user/changepassword user/wordspokencount chatbot/savechat subscription/subscriptiondetails "
                + "subscription/addsubscription").split(" ")) METHODS.put(p, "POST");
        for (String p : ("user/profile user/logout user/deleteaccount user/changevoice user/freechatcount "
                + "streakcount/endlesson category/categorylist subcategory/subcategorylist chatbot/allconversation "
                + "chatbot/getallchat chatbot/deletechat chatbot/savedphrases chatbot/addbookmark "
                + "chatbot/updatebookmarkchatbot subscription/cancelsubscription member/plandetail user/plandetail "
                + "subscription/subscriptionstatus").split(" ")) METHODS.put(p, "GET");
    }
    private static final List<String> OPEN = List.of("user/login", "user/signup", "user/phonesignup", "user/forgotpassword");

    private final StubServer server;
    private final State st;

    Backend(StubServer server, State st) { this.server = server; this.st = st; }

    Reply handle(Req r, String path) {
        String method = METHODS.get(path);
        if (method == null) return err(404, "Unknown endpoint " + path);
        if (!method.equals(r.method())) return err(405, "Use " + method + " for " + path);
        synchronized (st) {
            User u = null;
            String token = bare(r.auth());
            if (!OPEN.contains(path)) {
                u = st.userByToken(token);
                if (u == null) return err(401, "Unauthorized");
            }
            return switch (path) {
                case "user/login" -> login(r);
                case "user/signup" -> signup(r);
                case "user/phonesignup" -> phoneSignup(r);
                case "user/forgotpassword" -> forgotPassword(r);
                case "user/profile" -> ok("Profile details", "data", userData(u, token, true));
                case "user/logout" -> { u.tokens.remove(token); yield ok("Logged out successfully"); }
                case "user/deleteaccount" -> { st.removeUser(u); yield ok("Your account has been deleted"); }
                case "user/changepassword" -> changePassword(r, u);
                case "user/changevoice" -> changeVoice(r, u, token);
                case "user/onboarding" -> onboarding(r, u, token);
                case "user/editprofile" -> editProfile(r, u, token);
                case "user/freechatcount" -> freeChat(u);
                case "user/wordspokencount" -> wordsSpoken(r, u);
                case "streakcount/endlesson" -> endLesson(u);
                case "category/categorylist" -> categories();
                case "subcategory/subcategorylist" -> subCategories(r, u);
                case "chatbot/savechat" -> saveChat(r, u);
                case "chatbot/allconversation" -> allConversations(u);
                case "chatbot/getallchat" -> getAllChat(r, u);
                case "chatbot/deletechat" -> deleteChat(r, u);
                case "chatbot/savedphrases" -> savedPhrases(u);
                case "chatbot/addbookmark" -> setBookmark(u, r.q("chat_id"), "2");
                case "chatbot/updatebookmarkchatbot" -> setBookmark(u, r.q("chat_id"), r.q("is_bookmark"));
                case "subscription/subscriptiondetails" -> subscriptionDetails(u);
                case "subscription/cancelsubscription" -> cancelSubscription(u);
                case "subscription/addsubscription" -> addSubscription(r, u);
                case "subscription/subscriptionstatus" -> ok(st.activeSubscription(u) != null ? "Active" : "Not active",
                        "is_active", st.activeSubscription(u) != null ? 1 : 0);
                case "member/plandetail", "user/plandetail" -> planDetail(u);
                default -> err(404, "Unknown endpoint " + path);
            };
        }
    }

    // ---- accounts ----

    private Reply login(Req r) {
        User u = st.userByEmail(r.f("email"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.f("password")))
            return err(400, "Invalid email or password");
        u.deviceType = r.f("device_type");
        u.deviceToken = r.f("device_token");
        String token = st.newToken(u);
        return ok("Login successful", "data", userData(u, token, true));
    }

    private Reply signup(Req r) {
        String name = r.f("name").trim(), email = r.f("email").trim(), password = r.f("password");
        if (name.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty())
            return err(400, "Name, a valid email and a password are required");
        if (st.userByEmail(email) != null) return err(400, "This email is already registered");
        User u = st.addUser(name, email, password);
        u.loginType = r.f("login_type").isEmpty() ? "1" : r.f("login_type");
        return ok("Account created successfully", "data", userData(u, "", false));
    }

    private Reply phoneSignup(Req r) {
        String phone = r.f("phone").replaceAll("[\\s()-]", "");
        if (!phone.matches("\\+?\\d{6,15}")) return err(400, "A valid phone number is required");
        User u = st.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = st.addUser("", "", "");
            u.phone = phone;
            u.loginType = r.f("login_type").isEmpty() ? "3" : r.f("login_type");
        }
        String token = st.newToken(u);
        return ok(isNew ? "Account created successfully" : "Login successful", "data", userData(u, token, false));
    }

    private Reply forgotPassword(Req r) {
        User u = st.userByEmail(r.f("email"));
        if (u == null) return err(400, "No account found with this email");
        u.resetToken = Long.toHexString(Double.doubleToLongBits(Math.random()));
        return ok("A link to reset your password has been sent to " + u.email);
    }

    private Reply changePassword(Req r, User u) {
        if (!u.password.equals(r.f("old_password"))) return err(400, "Old password is incorrect");
        if (r.f("password").isEmpty()) return err(400, "New password is required");
        if (!r.f("password").equals(r.f("con_password"))) return err(400, "New password and confirm password do not match");
        u.password = r.f("password");
        return ok("Password changed successfully");
    }

    private Reply changeVoice(Req r, User u, String token) {
        String type = r.q("type");
        if (!type.equals("1") && !type.equals("2")) return err(400, "Voice type must be 1 or 2");
        u.voiceType = type;
        return ok("Voice updated successfully", "data", userData(u, token, true));
    }

    private Reply onboarding(Req r, User u, String token) {
        if (r.f("purpose").isBlank() || r.f("level").isBlank() || r.f("goal").isBlank())
            return err(400, "purpose, level and goal are required");
        u.purpose = r.f("purpose");
        u.level = r.f("level");
        u.goal = r.f("goal");
        u.onboardingStatus = 1;
        return ok("Onboarding completed", "data", userData(u, token, false));
    }

    private Reply editProfile(Req r, User u, String token) {
        if (r.f("name").isBlank()) return err(400, "Name is required");
        u.name = r.f("name").trim();
        for (String k : List.of("purpose", "level", "goal")) {
            String v = r.form().get(k);
            if (v == null) continue;
            if (k.equals("purpose")) u.purpose = v; else if (k.equals("level")) u.level = v; else u.goal = v;
        }
        byte[] img = r.files().get("profile_image");
        String fileName = r.fileNames().getOrDefault("profile_image", "");
        if (img != null && img.length > 0 && !fileName.isEmpty()) {
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
            String stored = "u" + u.id + "-" + (st.nextId++) + ext;
            st.files.put(stored, img);
            u.profileImage = server.baseUrl() + "files/" + stored;
        }
        return ok("Profile updated successfully", "data", userData(u, token, true));
    }

    private Reply freeChat(User u) {
        if (!u.premium && u.freeChatCount >= 2) return ok0("Your free conversations are finished");
        u.freeChatCount++;
        return ok("Free chat started", "count", u.freeChatCount);
    }

    private Reply wordsSpoken(Req r, User u) {
        String m = r.f("message").trim();
        int n = m.isEmpty() ? 0 : m.split("\\s+").length;
        u.wordsSpoken += n;
        return ok("Words counted", "count", u.wordsSpoken);
    }

    private Reply endLesson(User u) {
        long today = LocalDate.now().toEpochDay();
        if (u.lastLessonDay != today) u.streak = u.lastLessonDay == today - 1 ? u.streak + 1 : 1;
        u.lastLessonDay = today;
        return ok("Lesson ended", "count", u.streak);
    }

    /**
     * The user as the app's models read it. profileShape: ProfileData (login, profile, change
     * voice, edit profile: user_id, created_at and word_spoken numbers); otherwise SignupData /
     * OnBoardData (the same three as strings).
     */
    private Map<String, Object> userData(User u, String token, boolean profileShape) {
        Map<String, Object> d = map("user_id", profileShape ? (Object) u.id : String.valueOf(u.id), "name", u.name,
                "email", u.email, "phone", u.phone, "access_token", token, "profile_image", u.profileImage,
                "onboarding_status", u.onboardingStatus, "voice_type", u.voiceType, "login_type", u.loginType,
                "premium_user", u.premium ? "1" : "0", "purpose", u.purpose, "level", u.level, "goal", u.goal,
                "conversation", String.valueOf(st.conversationsOf(u).size()), "wordspokencount", u.wordsSpoken,
                "word_spoken", profileShape ? (Object) u.wordsSpoken : String.valueOf(u.wordsSpoken),
                "daily_streak", String.valueOf(u.streak), "deep_link", server.baseUrl() + "invite/" + u.id,
                "created_at", profileShape ? (Object) (int) u.createdAt : String.valueOf(u.createdAt),
                "updated_at", String.valueOf(System.currentTimeMillis() / 1000), "device_type", u.deviceType,
                "device_token", u.deviceToken, "status", "1", "user_status", 1, "usertype", "user");
        for (String k : List.of("password", "auth_key", "apple_id", "password_reset_token", "verification_token")) d.put(k, "");
        return d;
    }

    // ---- topics ----

    private Reply categories() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.topics) {
            JsonObject c = e.getAsJsonObject();
            out.add(map("id", c.get("id").getAsInt(), "topic_name", c.get("topic_name").getAsString(),
                    "topic_image", image(c.get("topic_image").getAsString()),
                    "topic_description", c.get("topic_description").getAsString(), "created_at", c.get("created_at").getAsString()));
        }
        return ok("Category list", "data", out);
    }

    private Reply subCategories(Req r, User u) {
        JsonObject c = st.category(parseInt(r.q("id"), -1));
        if (c == null) return err(404, "Topic not found");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("sub_topics")) {
            JsonObject s = e.getAsJsonObject();
            out.add(map("id", s.get("id").getAsInt(), "sub_topic", s.get("sub_topic").getAsString(),
                    "subtopic_image", image(s.get("subtopic_image").getAsString()), "level", s.get("level").getAsString(),
                    "description", s.get("description").getAsString(),
                    "message", s.get("message").isJsonNull() ? null : s.get("message").getAsString(),
                    "topic_id", c.get("id").getAsInt(), "created_at", s.get("created_at").getAsString()));
        }
        return ok("Sub topic list", "data", out, "count", u.freeChatCount);
    }

    private String image(String name) { return name.startsWith("http") ? name : server.baseUrl() + "img/" + name; }

    // ---- conversations ----

    private Reply saveChat(Req r, User u) {
        JsonArray items;
        try {
            items = JsonParser.parseString(new String(r.body(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("chatArray");
        } catch (Exception e) {
            return err(400, "Body must be {\"chatArray\": [...]}");
        }
        if (items == null || items.isEmpty()) return err(400, "chatArray is empty");
        Conversation c = new Conversation();
        c.roomNo = String.valueOf(st.nextId++);
        c.userId = u.id;
        int now = (int) (System.currentTimeMillis() / 1000);
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = st.nextId++;
            m.message = str(o, "message");
            m.senderType = o.has("sender_type") ? o.get("sender_type").getAsInt() : 2;
            m.bookmarkStatus = o.has("bookmark_status") && o.get("bookmark_status").getAsInt() == 1 ? 1 : 2;
            m.translatedMessage = str(o, "translated_message");
            m.languageCode = o.has("language_code") ? str(o, "language_code") : "es";
            m.subCategoryId = str(o, "sub_category_id");
            m.createdAt = now;
            c.messages.add(m);
        }
        JsonObject sub = st.subTopic(c.messages.get(0).subCategoryId);
        String first = c.messages.get(0).message;
        c.title = sub != null ? sub.get("sub_topic").getAsString() : first.length() > 40 ? first.substring(0, 40) : first;
        st.conversations.add(c);
        Map<String, Object> reply = okMap("Chat saved successfully");
        reply.put("success", true);
        reply.put("room_no", c.roomNo);
        reply.put("data", chatData(c, c.messages));
        return Reply.json(200, reply);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private Reply allConversations(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Conversation c : st.conversationsOf(u)) {
            Message m = c.messages.get(0);
            out.add(Map.of("room_no", c.roomNo, "chat_title", c.title, "message", m.message,
                    "translated_message", m.translatedMessage));
        }
        return out.isEmpty() ? err(404, "No conversations found") : ok("Conversation list", "data", out);
    }

    private Reply getAllChat(Req r, User u) {
        Conversation c = st.conversation(u, r.q("room_no"));
        return c == null ? err(404, "Conversation not found") : ok("Chat list", "data", chatData(c, c.messages));
    }

    private Reply deleteChat(Req r, User u) {
        Conversation c = st.conversation(u, r.q("room_no"));
        if (c == null) return err(404, "Conversation not found");
        st.conversations.remove(c);
        return ok("Conversation deleted");
    }

    private Reply savedPhrases(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Conversation c : st.conversationsOf(u)) for (Message m : c.messages) if (m.bookmarkStatus == 1) out.add(chatItem(c, m));
        return out.isEmpty() ? err(404, "No saved phrases") : ok("Saved phrases", "data", out);
    }

    private Reply setBookmark(User u, String chatId, String value) {
        if (!value.equals("1") && !value.equals("2")) return err(400, "is_bookmark must be 1 or 2");
        Message m = st.message(u, parseInt(chatId, -1));
        if (m == null) return err(404, "Message not found");
        m.bookmarkStatus = Integer.parseInt(value);
        return ok(value.equals("1") ? "Added to saved phrases" : "Removed from saved phrases");
    }

    private List<Map<String, Object>> chatData(Conversation c, List<Message> ms) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Message m : ms) out.add(chatItem(c, m));
        return out;
    }

    private static Map<String, Object> chatItem(Conversation c, Message m) {
        return map("id", m.id, "message", m.message, "sender_type", m.senderType, "bookmark_status", m.bookmarkStatus,
                "translated_message", m.translatedMessage, "created_at", m.createdAt, "language_code", m.languageCode,
                "room_no", c.roomNo, "sub_category_id", m.subCategoryId);
    }

    // ---- subscriptions ----

    private Reply addSubscription(Req r, User u) {
        if (r.f("product_id").isBlank()) return err(400, "product_id is required");
        Subscription s = new Subscription();
        s.id = st.nextId++;
        s.userId = u.id;
        s.productId = r.f("product_id");
        s.orderId = r.f("subscription_id");
        s.purchaseToken = r.f("purchase_token");
        s.planId = r.f("plan_id");
        s.planDuration = r.f("plan_duration");
        s.planPrice = r.f("plan_price");
        s.currency = r.f("currency");
        s.type = r.f("type");
        s.isFree = r.f("isfree");
        s.startTime = parseLong(r.f("start_date"), System.currentTimeMillis());
        int months = parseInt(s.planDuration.replaceAll("\\D", ""), 1);
        s.expireTime = parseLong(r.f("expire_time"), s.startTime + months * 30L * 86_400_000L);
        for (Subscription old : st.planHistory(u))
            if (!old.cancelled) { old.cancelled = true; old.cancelTime = System.currentTimeMillis() / 1000; }
        st.subscriptions.add(s);
        u.premium = true;
        return ok("Subscription added successfully", "data", subscriptionData(s, false));
    }

    private Reply subscriptionDetails(User u) {
        Subscription s = st.activeSubscription(u);
        if (s == null) return ok0("No active subscription");
        // The map imitates a Google Play Developer API subscriptionPurchase resource, but
        // priceAmountMicros is fixed at "0" here, while Play reports the price in micro-units of
        // the currency (a price of 4.99 gives "4990000"). countryCode is also empty here, while
        // Play gives the buyer's two-letter billing country code.
        Map<String, Object> play = map("autoRenewing", s.autoRenewing, "expiryTimeMillis", String.valueOf(s.expireTime),
                "startTimeMillis", String.valueOf(s.startTime), "orderId", s.orderId,
                "kind", "androidpublisher#subscriptionPurchase", "priceAmountMicros", "0", "priceCurrencyCode", s.currency,
                "countryCode", "", "developerPayload", "", "userCancellationTimeMillis", "",
                "acknowledgementState", 1, "cancelReason", 0, "purchaseType", 0);
        return ok("Subscription details", "data", play, "subscriptionDetails", subscriptionData(s, true),
                "subscriptionId", s.orderId);
    }

    private Reply cancelSubscription(User u) {
        Subscription s = st.activeSubscription(u);
        u.premium = false;
        if (s == null) return ok("No active subscription");
        s.cancelled = true;
        s.autoRenewing = false;
        s.cancelTime = System.currentTimeMillis() / 1000;
        return ok("Subscription cancelled");
    }

    private Reply planDetail(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        Subscription active = st.activeSubscription(u);
        for (Subscription s : st.planHistory(u)) {
            Map<String, Object> d = new LinkedHashMap<>();
            subscriptionData(s, false).forEach((k, v) -> d.put(k, String.valueOf(v)));  // PlanData: all strings
            d.put("active", s == active ? "1" : "0");
            out.add(0, d);
        }
        return out.isEmpty() ? err(404, "No plans found") : ok("Plan details", "data", out);
    }

    /** SubscriptionData (details=false) or SubscriptionDetails (details=true) of the app's models. */
    private static Map<String, Object> subscriptionData(Subscription s, boolean details) {
        Map<String, Object> d = map("id", s.id, "user_id", s.userId, "plan_id", parseInt(s.planId, 0),
                "product_id", s.productId, "subscription_id", s.orderId, "plan_duration", s.planDuration,
                "plan_price", s.planPrice, "purchase_plan", "1", "type", parseInt(s.type, 2), "isfree", parseInt(s.isFree, 1),
                "is_subscribed", s.cancelled ? 0 : 1, "start_date", String.valueOf(s.startTime),
                "expire_date", String.valueOf(s.expireTime), "created", String.valueOf(s.created),
                "cancel_status", s.cancelled ? 1 : 0, "cancel_time", (int) s.cancelTime);
        if (details) d.putAll(map("active", s.cancelled ? "0" : "1", "currency", s.currency, "purchase_token", s.purchaseToken));
        return d;
    }

    // ---- replies ----

    private static Reply ok(String message, Object... kv) {
        return Reply.json(200, okMap(message, kv));
    }

    private static Map<String, Object> okMap(String message, Object... kv) {
        Map<String, Object> m = map("status", 1, "message", message);
        m.putAll(map(kv));
        return m;
    }

    /** An ordered JSON object from key, value, key, value...; null values are kept (written as null). */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A 200 reply with status 0: an answer the app reads as "no" rather than as a failure. */
    private static Reply ok0(String message) {
        return Reply.json(200, Map.of("status", 0, "message", message));
    }

    private static Reply err(int code, String message) {
        return Reply.json(code, Map.of("message", message, "status", 0));
    }

    private static String bare(String auth) {
        if (auth == null) return "";
        String t = auth.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    private static long parseLong(String s, long dflt) {
        try { return Long.parseLong(s.trim()); } catch (Exception e) { return dflt; }
    }
}
