/*
 * Part of the stand-in back end (see standin.StandInServer): the value-card API (jp.co.alledex.dvc.api.DoutorApi), the
 * card gateway that answers the balance inquiry (member check and balance) and the usage history. The app posts JSON to
 * {doutor_api_endpoint}/{path}, with the paths of R.string.doutor_api_balance_inquiry_path and
 * doutor_api_usage_history_path; the PIN comes AES-encrypted (key R.string.doutor_credential_security_key, the card
 * number as IV), as DoutorSecureUtil makes it. The cards (number, PIN, balances, expiry dates, history) come from
 * stubs/server/data/card/cards.json; answers are JSON as jp.co.alledex.dvc.api.entity.* reads them: gwResultCode "1"
 * and resultCode "200" when done, else resultCode and errorMessage for the screen.
 */
package standin.card;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer;

public final class Module {

    /** The app's string resources: the endpoint, the paths and the PIN key are read from there. */
    private static final String APP_STRINGS = "src/main/res/values/strings.xml";

    /** Cards by number, as the data file gives them. */
    private static final Map<String, JsonObject> CARDS = new ConcurrentHashMap<>();
    /** Every request the app has sent (path and card number), newest last. */
    public static final List<String[]> REQUESTS = new CopyOnWriteArrayList<>();

    private Module() {
    }

    public static void install() {
        String prefix = java.net.URI.create(appString("doutor_api_endpoint")).getPath().replaceAll("/+$", "");
        StandInServer.route(prefix + "/" + appString("doutor_api_balance_inquiry_path"), Module::balanceInquiry);
        StandInServer.route(prefix + "/" + appString("doutor_api_usage_history_path"), Module::usageHistory);
        StandInServer.onReset(Module::reset);
    }

    private static void reset() {
        CARDS.clear();
        REQUESTS.clear();
        JsonObject data = StandInServer.readJson("card/cards.json");
        for (JsonElement card : data.getAsJsonArray("cards")) {
            CARDS.put(card.getAsJsonObject().get("number").getAsString(), card.getAsJsonObject());
        }
    }

    /** The card of that number, or null. The other parts (member web site) ask it for the PIN. */
    public static JsonObject card(String number) {
        return number == null ? null : CARDS.get(number);
    }

    /** maProcessCategory "1": member check (card and PIN); "2": the balances and expiry dates as well. */
    private static void balanceInquiry(HttpExchange exchange) throws IOException {
        JsonObject request = read(exchange);
        if (request == null) {
            return;
        }
        JsonObject card = checkCard(exchange, request, "balance_inquiry");
        if (card == null) {
            return;
        }
        JsonObject answer = ok();
        if ("2".equals(string(request, "maProcessCategory"))) {
            for (String key : new String[]{"balanceTotal", "balanceBasic", "balanceBonus", "balancePoint",
                    "expireDateBasic", "expireDateBonus", "expireDatePoint", "valueDepositMax"}) {
                answer.addProperty(key, card.has(key) ? card.get(key).getAsString() : "");
            }
            answer.addProperty("balanceCoupon", "0");
            answer.addProperty("expireDateCoupon", "");
        }
        reply(exchange, 200, answer);
    }

    private static void usageHistory(HttpExchange exchange) throws IOException {
        JsonObject request = read(exchange);
        if (request == null) {
            return;
        }
        JsonObject card = checkCard(exchange, request, "usage_history");
        if (card == null) {
            return;
        }
        JsonArray records = card.getAsJsonArray("history");
        JsonObject answer = ok();
        answer.addProperty("offset", "0");
        answer.addProperty("totalCount", String.valueOf(records.size()));
        answer.addProperty("count", String.valueOf(records.size()));
        answer.add("records", records.deepCopy());
        reply(exchange, 200, answer);
    }

    /** The card when its number is known and the PIN decrypts to its PIN; else the error answer is sent. */
    private static JsonObject checkCard(HttpExchange exchange, JsonObject request, String what) throws IOException {
        String number = string(request, "cardNo");
        REQUESTS.add(new String[]{what, number});
        JsonObject card = card(number);
        String pin = card == null ? null : decryptPin(string(request, "pinCode"), number);
        if (card == null || !card.get("pin").getAsString().equals(pin)) {
            JsonObject answer = new JsonObject();
            answer.addProperty("gwResultCode", "1");
            answer.addProperty("resultCode", "401");
            answer.addProperty("errorMessage", "カード番号またはPINが正しくありません。");
            reply(exchange, 200, answer);
            return null;
        }
        return card;
    }

    /** The JSON body, or null after answering 400 (gateway error with gwResultCode, which errorHandle reads). */
    private static JsonObject read(HttpExchange exchange) throws IOException {
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            if (string(request, "cardNo") != null) {
                return request;
            }
        } catch (RuntimeException notJson) {
            // answered below
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("gwResultCode", "0");
        answer.addProperty("gwErrorMes", "リクエストが正しくありません。");
        reply(exchange, 400, answer);
        return null;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("gwResultCode", "1");
        answer.addProperty("resultCode", "200");
        answer.addProperty("seqNo", String.valueOf(REQUESTS.size()));
        answer.addProperty("dealNo", String.format("D%08d", REQUESTS.size()));
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        StandInServer.send(exchange, status, "application/json", new Gson().toJson(answer));
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The reverse of DoutorSecureUtil.encryptPinCode (AES/CBC, PKCS#5/7 padding); null when it does not decrypt. */
    static String decryptPin(String encrypted, String cardNumber) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(appString("doutor_credential_security_key").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(cardNumber.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** One string of the app's res/values/strings.xml. */
    public static String appString(String name) {
        try {
            String xml = new String(Files.readAllBytes(StandInServer.project(APP_STRINGS)), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<string name=\"" + Pattern.quote(name) + "\"[^>]*>([^<]*)</string>").matcher(xml);
            if (m.find()) {
                return m.group(1).replace("&amp;", "&");
            }
        } catch (IOException e) {
            throw new IllegalStateException(APP_STRINGS, e);
        }
        throw new IllegalStateException("no string " + name + " in " + APP_STRINGS);
    }
}
