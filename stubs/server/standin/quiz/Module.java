/*
 * Part of the stand-in back end (see standin.StandInServer): the quiz campaign's web page, the address the app's
 * quiz menu opens in its in-app browser (ModuleSetting.xml quiz_condition / quiz_url_production, GET /quiz/).
 * The questions come from data/quiz/quiz.json. /quiz/ shows the first question with its choices as links;
 * /quiz/?q=N&a=M checks choice M against question N's answer, says right or wrong, and links the next question.
 */
package standin.quiz;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

import standin.StandInServer;

public final class Module {

    private Module() {
    }

    public static void install() {
        StandInServer.route("/quiz/", Module::page);
    }

    private static void page(HttpExchange exchange) throws IOException {
        JsonObject quiz = StandInServer.readJson("quiz/quiz.json");
        JsonArray questions = quiz.getAsJsonArray("questions");
        Map<String, String> q = StandInServer.params(exchange, StandInServer.body(exchange));
        StringBuilder body = new StringBuilder("<h1>").append(quiz.get("title").getAsString()).append("</h1>");
        int next = 0;
        try {
            if (q.containsKey("q")) {
                int n = Integer.parseInt(q.get("q"));
                JsonObject asked = questions.get(n).getAsJsonObject();
                int answer = asked.get("answer").getAsInt();
                body.append("<p>").append(answer == Integer.parseInt(q.getOrDefault("a", "-1")) ? "正解です！"
                        : "残念！正解は「" + asked.getAsJsonArray("choices").get(answer).getAsString() + "」").append("</p>");
                next = n + 1;
            }
        } catch (RuntimeException badQuery) {
            StandInServer.send(exchange, 400, "text/plain", "no such question or answer");
            return;
        }
        if (next < questions.size()) {
            JsonObject question = questions.get(next).getAsJsonObject();
            body.append("<p>Q").append(next + 1).append(". ").append(question.get("question").getAsString()).append("</p><ul>");
            JsonArray choices = question.getAsJsonArray("choices");
            for (int i = 0; i < choices.size(); i++) {
                body.append("<li><a href=\"?q=").append(next).append("&amp;a=").append(i).append("\">")
                        .append(choices.get(i).getAsString()).append("</a></li>");
            }
            body.append("</ul>");
        } else {
            body.append("<p>全問終了です。ご参加ありがとうございました。</p>");
        }
        StandInServer.send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + quiz.get("title").getAsString() + "</title></head><body>" + body + "</body></html>");
    }
}
