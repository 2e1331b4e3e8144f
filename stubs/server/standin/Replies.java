/*
 * Part of the stand-in backend (see StandInServer): the reply shapes the app reads.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Replies {
    private Replies() {
    }

    /** [{"Status":"0", ...fields}] */
    public static String ok(JsonObject fields) {
        JsonObject o = fields.deepCopy();
        o.addProperty("Status", "0");
        JsonArray a = new JsonArray();
        a.add(o);
        return a.toString();
    }

    /** [{"Status":"0","Description":description}] */
    public static String ok(String description) {
        JsonObject o = new JsonObject();
        o.addProperty("Description", description);
        return ok(o);
    }

    /** A list, each element with "Status":"0". */
    public static String list(JsonArray items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("Status", "0");
            a.add(o);
        }
        return a.toString();
    }

    /** [{"Status":"1","Error Description":message}] */
    public static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        o.addProperty("Error Description", message);
        JsonArray a = new JsonArray();
        a.add(o);
        return a.toString();
    }

    /** {"statuscode":"TXN","status":status,"data":data} */
    public static String txn(String status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", "TXN");
        o.addProperty("status", status);
        o.add("data", data);
        return o.toString();
    }

    /** {"statuscode":"ERR","status":message} */
    public static String fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", "ERR");
        o.addProperty("status", message);
        return o.toString();
    }

    /** The usual answer to a request whose UserID and Password match no account. */
    public static final String BAD_LOGIN = "Invalid User ID or Password";
}
