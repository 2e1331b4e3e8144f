/*
 * Part of the stand-in backend (see StandInServer): its state, in memory, seeded from
 * stubs/server/data.json. Accounts and their wallets are shared by every area; each area reads its
 * own section of the seed through section(...) and keeps what it changes there or in its own fields.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Data {

    /** A member account and its two wallets. */
    public static class Account {
        public String userId, password, pin, mobile, firstName, lastName, email, address;
        public String memberTypeId, memberTypeName, packageId, parentId;
        public double balance, aepsBalance;
        public boolean sessionExpired;

        public String name() {
            return (firstName + " " + lastName).trim();
        }
    }

    /** One movement of a wallet. */
    public static class Entry {
        public String id, userId, wallet, kind, description, time;
        public double amount, balanceAfter;
    }

    public final JsonObject seed;
    public final List<Account> accounts = new ArrayList<>();
    public final List<Entry> ledger = new ArrayList<>();
    /** What the areas record for their reports (each with a "type", e.g. "recharge"), oldest first. */
    public final List<JsonObject> records = new ArrayList<>();
    private long nextId = 100001;

    private Data(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userId = o.get("UserID").getAsString();
            a.password = o.get("Password").getAsString();
            a.pin = o.get("PIN").getAsString();
            a.mobile = o.get("Mobile").getAsString();
            a.firstName = o.get("FirstName").getAsString();
            a.lastName = o.get("LastName").getAsString();
            a.email = o.get("Email").getAsString();
            a.address = o.get("Address").getAsString();
            a.memberTypeId = o.get("MemberTypeID").getAsString();
            a.memberTypeName = o.get("MemberTypeName").getAsString();
            a.packageId = o.get("PackageID").getAsString();
            a.parentId = o.has("ParentID") ? o.get("ParentID").getAsString() : "";
            a.balance = o.get("Balance").getAsDouble();
            a.aepsBalance = o.get("AepsBalance").getAsDouble();
            accounts.add(a);
        }
    }

    /** Reads the seed file; its path may be given by the system property standin.data. */
    static Data load() throws IOException {
        Path file = Paths.get(System.getProperty("standin.data", "stubs/server/data.json"));
        return new Data(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** An array section of the seed (changes to it last until the server stops). */
    public JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    /** An object section of the seed. */
    public JsonObject object(String name) {
        return seed.getAsJsonObject(name);
    }

    public Account account(String userId) {
        for (Account a : accounts) {
            if (a.userId.equalsIgnoreCase(String.valueOf(userId).trim())) return a;
        }
        return null;
    }

    public Account byMobile(String mobile) {
        for (Account a : accounts) {
            if (a.mobile.equals(String.valueOf(mobile).trim())) return a;
        }
        return null;
    }

    /** The account whose UserID (or mobile) and Password the request carries, or null. */
    public Account caller(Req req) {
        String user = req.str("UserID");
        if (user == null) user = req.str("userid");
        if (user == null) user = req.str("UserId");
        Account a = account(user);
        if (a == null) a = byMobile(user);
        String password = req.str("Password");
        if (password == null) password = req.str("password");
        return a != null && a.password.equals(password) ? a : null;
    }

    /** Moves a wallet ("main" or "aeps") by amount (negative: a debit) and records it. */
    public Entry move(Account a, String wallet, double amount, String kind, String description) {
        Entry e = new Entry();
        if ("aeps".equals(wallet)) {
            a.aepsBalance = round(a.aepsBalance + amount);
            e.balanceAfter = a.aepsBalance;
        } else {
            a.balance = round(a.balance + amount);
            e.balanceAfter = a.balance;
        }
        e.id = newId("TX");
        e.userId = a.userId;
        e.wallet = wallet;
        e.kind = kind;
        e.amount = amount;
        e.description = description;
        e.time = now();
        ledger.add(e);
        return e;
    }

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    public static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /** Now, as dd/MM/yyyy HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    /** A dd/MM/yyyy date (or date and time) as a day number; -1 when it does not parse. */
    public static long day(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            format.setLenient(false);
            return format.parse(text.trim().split(" ")[0]).getTime() / 86400000L;
        } catch (Exception e) {
            return -1;
        }
    }
}
