// Stand-in for the AI tutor server (POST /openai/ai_chat), which can't be reached here and which no
// served package can replace. It builds a Spanish answer from what it is sent: it greets the user
// by name, refers to the topic and to the user's last turn (with a word from it explained through
// the glossary) and offers two or three follow-up questions. No model, no fixed reply.
package com.renrora.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrora.stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * handle parses the JSON body and takes the name, the topic (sub_cat_name, else cat_name, else a
 * default) and the last user turn from the text array. It hashes these together with the count of
 * user turns, so equal inputs pick the same two or three follow-up questions and the same
 * acknowledgement. wordNote asks the Glossary about the words of that turn, and the result is
 * wrapped as success, message and data.
 */
final class Tutor {

    private static final String[] QUESTIONS = {
            "¿Qué te gusta más de «%t»?",
            "¿Puedes contarme más sobre «%w»?",
            "¿Cuándo fue la última vez que hablaste de «%t»?",
            "¿Qué palabra nueva quieres aprender sobre «%t»?",
            "¿Por qué es importante «%w» para ti?",
            "¿Con quién practicas «%t»?",
            "¿Cómo dirías «%w» en una frase completa?",
    };
    private static final String[] ACKS = {"Muy bien, %n.", "¡Qué interesante, %n!", "Gracias, %n.", "¡Excelente, %n!"};

    private final Glossary glossary;

    Tutor(Glossary glossary) { this.glossary = glossary; }

    Reply handle(String body) {
        JsonObject in;
        try {
            in = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return Reply.json(400, Map.of("success", false, "message", "Body must be a JSON object",
                    "data", Map.of("answer", "", "follow_on", List.of())));
        }
        String name = str(in, "name").trim();
        String topic = !str(in, "sub_cat_name").isBlank() ? str(in, "sub_cat_name").trim()
                : !str(in, "cat_name").isBlank() ? str(in, "cat_name").trim() : "nuestro tema";
        String last = "";
        int userTurns = 0;
        if (in.has("text") && in.get("text").isJsonArray())
            for (JsonElement e : (JsonArray) in.get("text"))
                if (e.isJsonObject() && str(e.getAsJsonObject(), "role").equals("user")) {
                    last = str(e.getAsJsonObject(), "content").trim();
                    userTurns++;
                }
        int h = (name + "|" + topic + "|" + last + "|" + userTurns).hashCode() & 0x7fffffff;
        String keyword = longestWord(last.isEmpty() ? topic : last);

        List<String> questions = new ArrayList<>();
        int count = 2 + h % 2;
        for (int i = 0; questions.size() < count; i++)
            questions.add(QUESTIONS[(h + i * 3) % QUESTIONS.length].replace("%t", topic).replace("%w", keyword));

        StringBuilder a = new StringBuilder();
        String who = name.isEmpty() ? "amigo" : name;
        if (userTurns <= 1) a.append("¡Hola, ").append(who).append("! Hoy practicamos «").append(topic).append("». ");
        else a.append(ACKS[h % ACKS.length].replace("%n", who)).append(' ');
        if (!last.isEmpty()) {
            if (last.endsWith("?")) a.append("Buena pregunta. ");
            a.append("Dijiste: «").append(last).append("». ").append(wordNote(last)).append(' ');
        }
        a.append(last.isEmpty() ? "Empecemos. " : "Sigamos hablando de «" + topic + "». ").append(questions.get(0));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("answer", a.toString());
        List<Map<String, String>> follow = new ArrayList<>();
        for (String q : questions) follow.add(Map.of("question", q));
        data.put("follow_on", follow);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("message", "ok");
        out.put("data", data);
        return Reply.json(200, out);
    }

    /** Explains one word of the user's turn: a known Spanish word's meaning, or an English word's Spanish. */
    private String wordNote(String text) {
        String english = null;
        for (String w : text.split("[^\\p{L}]+")) {
            if (w.length() < 4) continue;
            String en = glossary.lookup(w, true);
            if (en != null) return "«" + w.toLowerCase() + "» quiere decir «" + en + "» en inglés.";
            if (english == null && glossary.lookup(w, false) != null) english = w;
        }
        if (english != null) return "En español, «" + english.toLowerCase() + "» se dice «" + glossary.lookup(english, false) + "».";
        return "Intenta usar más palabras en español.";
    }

    private static String longestWord(String s) {
        String best = "";
        for (String w : s.split("[^\\p{L}]+")) if (w.length() > best.length()) best = w;
        return best.isEmpty() ? s : best.toLowerCase();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }
}
