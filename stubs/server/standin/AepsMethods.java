/*
 * Part of the stand-in backend (see StandInServer): the methods of one area of the app.
 * AEPS: the token of the AEPS3 module (gettoken) and the module's one path, whose form fields and
 * operation values have opaque names (each the name of its string resource: mn, ak, hm, d, c, m, a,
 * b, amt; vu, bl, be, cw, ms, q); customers' bank balances per Aadhaar number (aeps.customers), the
 * AEPS3 transactions (records of type "aeps3"), outlets with their KYC documents and the OTPs of
 * their registration (aeps.otp[UserID]), commission slabs, the older AEPS's onboarding (checkbcid,
 * bcidcheckviaMobile, deductcharges_Mobile), the settlement of the AEPS wallet to the main wallet or
 * the bank the wallet area keeps (wallet.settlementBanks), and the AEPS reports.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AepsMethods implements StandInServer.Methods {

    static final String AEPS3 = "/api/aeps3.aspx", BANK = "/api/aepsbank.aspx", MODULE = "/aepspanel/MobileAEPS3Bank.aspx",
            MAIN = "/api/AndroidServices__73910412.aspx", ONBOARD = "/api/AEPSOnboard.aspx", SETTLE = "/api/AEPSSettlement.aspx";
    private Data data;
    private JsonObject aeps;
    /** AuthoKey issued by gettoken -> {UserID, MerChantKey}. */
    private final Map<String, String[]> tokens = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        data = server.data;
        aeps = data.object("aeps");
        // Replaces any "otp" member of the seed with an empty object, so pending OTPs start empty
        // on every register call.
        aeps.add("otp", new JsonObject());
        for (JsonElement e : aeps.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            // DaysAgo becomes a timestamp by subtracting whole days of 86400000 ms; for example,
            // DaysAgo 2 gives now minus 172800000 ms.
            long time = System.currentTimeMillis() - h.get("DaysAgo").getAsLong() * 86400000L;
            // Seeded history turns into successful aeps3 records with zero commission, so
            // history() and the type 7 report list them like live ones.
            record(h.get("UserID").getAsString(), h.get("txn_Mode").getAsString(), h.get("Aadhaar").getAsString(),
                    h.get("Mobile").getAsString(), h.get("Amount").getAsDouble(), 0, true, "Success", time);
        }
        server.on(AEPS3, "gettoken", this::token);
        server.on(AEPS3, "getaeps3history", this::history);
        server.on(AEPS3, "getcommissionsurchargelist", this::slabs);
        server.on(AEPS3, "LISTDOWN", this::downlineOutlets);
        server.onPath(MODULE, this::module);
        server.on(BANK, "CHECKOUTLET", this::checkOutlet);
        server.on(BANK, "VERIFYMOBILE", this::verifyMobile);
        server.on(BANK, "REGISTRATION", this::registration);
        server.on(BANK, "GETKYCDOC", this::kycDocs);
        server.on(BANK, "UPLOADKYCDOC", this::upload);
        server.on(MAIN, "checkbcid", this::checkBc);
        server.on(ONBOARD, "bcidcheckviaMobile", req -> onboard(req, false));
        server.on(ONBOARD, "deductcharges_Mobile", req -> onboard(req, true));
        server.on(SETTLE, "aeps2settlement", this::settle);
        server.on(MAIN, "GetAEPSSettlementReport", req -> report(req, 4));
        server.on(MAIN, "GetAEPSTransaction", req -> report(req, 7));
        server.on(MAIN, "GetAEPSDownlineBalance", req -> report(req, 8));
        server.on(MAIN, "GetAEPSWalletSummary", req -> report(req, 9));
    }

    /**
     * Always two decimals with a dot; for example, 1500 gives "1500.00" whatever the default
     * locale.
     */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String text(JsonObject o, String key) {
        // A missing object, a missing key or a JSON null all give "", so callers can compare the
        // result without null checks.
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /**
     * Returns the first item whose key matches the trimmed value, ignoring case; value must not be
     * null because it is trimmed.
     */
    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (text(e.getAsJsonObject(), key).equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject outlet(String userId) {
        return find(aeps.getAsJsonArray("outlets"), "UserID", userId);
    }

    private static String masked(String aadhaar) {
        // A number shorter than 4 characters is returned as is; otherwise only the last four
        // digits remain, so 123456789012 gives XXXXXXXX9012.
        return aadhaar.length() < 4 ? aadhaar : "XXXXXXXX" + aadhaar.substring(aadhaar.length() - 4);
    }

    // ---- AEPS3 (Volley, Request JSON) ----

    private String token(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        // The caller must send both values back to module(): AuthoKey as ak and MerChantKey as hm.
        String key = data.newId("AK" + a.userId + "-"), hash = Integer.toHexString(new Random().nextInt()) + data.newId("MK");
        tokens.put(key, new String[]{a.userId, hash});
        JsonObject d = new JsonObject();
        d.addProperty("AuthoKey", key);
        d.addProperty("MerChantKey", hash);
        return Replies.txn("Token generated", d);
    }

    /** A transaction of the module, as the AEPS3 history lists it. */
    private JsonObject record(String userId, String mode, String aadhaar, String mobile, double amount, double commission,
                              boolean ok, String message, long time) {
        // RefID and ipay_id share one new id; rrn is "3" followed by a second new id zero-padded
        // to 11 digits, so newId("") must parse as a long.
        JsonObject r = new JsonObject();
        String id = data.newId("AEPS");
        r.addProperty("type", "aeps3");
        r.addProperty("UserID", userId);
        r.addProperty("Time", time);
        r.addProperty("AddDate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(time)));
        r.addProperty("RefID", id);
        r.addProperty("Amount", amount);
        r.addProperty("Commission", commission);
        r.addProperty("StatusMessage", message);
        r.addProperty("Status", ok ? "Success" : "FAILURE");
        r.addProperty("Mobile", mobile);
        r.addProperty("AadharNo", masked(aadhaar));
        r.addProperty("MemberID", userId);
        // Requires an account for userId; a missing one would fail on name().
        r.addProperty("Name", data.account(userId).name());
        r.addProperty("ipay_id", id);
        r.addProperty("rrn", "3" + String.format(Locale.US, "%011d", Long.parseLong(data.newId(""))));
        r.addProperty("txn_Mode", mode);
        data.records.add(r);
        return r;
    }

    private List<JsonObject> records(String type, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : data.records) {
            if (type.equals(text(r, "type")) && userId.equals(text(r, "UserID"))) out.add(r);
        }
        // data.records is appended in time order, so reversing the list puts the newest record
        // first.
        Collections.reverse(out);
        return out;
    }

    /** A M/d/yyyy (or MM/dd/yyyy) date as a day number, the way Data.day counts; -1 when it does not parse. */
    private static long usDay(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("M/d/yyyy", Locale.US);
            // Non-lenient parsing gives -1 for a month of 13 instead of rolling the date into the
            // next year.
            f.setLenient(false);
            return f.parse(text.trim()).getTime() / 86400000L;
        } catch (Exception e) {
            return -1;
        }
    }

    private String history(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        long from = usDay(req.opt("StartDate")), to = usDay(req.opt("EndDate"));
        if (from < 0 || to < 0) return Replies.fail("Invalid date");
        if (from > to) return Replies.fail("From date is after To date");
        // The range is to minus from in days, so a start and end on the same day counts as 0 and
        // passes any MaxDays.
        if (to - from > aeps.getAsJsonObject("limits").get("MaxDays").getAsLong()) return Replies.fail("Date range too long");
        // A PageNumber below 1 becomes 1, and a PageSize of 0 or less becomes 10.
        int page = Math.max(1, (int) req.num("PageNumber")), size = req.num("PageSize") > 0 ? (int) req.num("PageSize") : 10;
        JsonArray rows = new JsonArray();
        int index = 0;
        for (JsonObject r : records("aeps3", a.userId)) {
            long day = Data.day(text(r, "AddDate"));
            if (day < from || day > to) continue;
            // index counts only records inside the date range; with size 10 and page 2, the
            // matches at index 10 to 19 are kept.
            if (index++ / size != page - 1) continue;
            // Works on a copy so that removing the internal keys leaves the stored record intact.
            JsonObject row = r.deepCopy();
            row.remove("type");
            row.remove("UserID");
            row.remove("Time");
            rows.add(row);
        }
        return Replies.txn("Success", rows);
    }

    private String slabs(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonArray rows = new JsonArray();
        JsonArray slabs = aeps.getAsJsonObject("slabs").getAsJsonArray(a.packageId);
        if (slabs != null) {
            for (JsonElement e : slabs) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                // Reached only when the package has slabs, and then packageId must parse as an
                // int.
                o.addProperty("PackageID", Integer.parseInt(a.packageId));
                o.addProperty("AddDate", "01/04/2024");
                rows.add(o);
            }
        }
        return Replies.txn("Success", rows);
    }

    private String downlineOutlets(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonArray rows = new JsonArray();
        for (Data.Account m : data.accounts) {
            // Only direct children (parentId equal to the caller) with a registered outlet are
            // listed.
            JsonObject o = a.userId.equals(m.parentId) ? outlet(m.userId) : null;
            if (o != null) rows.add(outletRow(o));
        }
        // An empty list becomes a failure reply, not an empty success.
        return rows.size() == 0 ? Replies.fail("No downline outlet found") : Replies.txn("Success", rows);
    }

    private static JsonObject outletRow(JsonObject o) {
        // Copies the outlet before stripping UserID, AadharPay and Uploaded, so the stored outlet
        // keeps them.
        JsonObject row = o.deepCopy();
        row.remove("UserID");
        row.remove("AadharPay");
        row.remove("Uploaded");
        return row;
    }

    // ---- the module's path: form fields named by string resources ----

    private String module(Req req) {
        String op = req.opt("mn");
        String[] token = tokens.get(req.opt("ak"));
        // Authenticated only when ak names an issued token and hm equals its MerChantKey;
        // otherwise a stays null.
        Data.Account a = token != null && token[1].equals(req.opt("hm")) ? data.account(token[0]) : null;
        JsonObject outlet = a == null ? null : outlet(a.userId);
        // The first reason that applies wins: no authentication, then no outlet, then a kyc_status
        // other than "1". text() reads a numeric 1 as "1" too.
        String refused = a == null ? "Invalid authentication, open AEPS again"
                : outlet == null ? "AEPS outlet not registered, register it from the wallet (AEPS3 Registration)"
                : text(outlet, "kyc_status").equals("1") ? null : "KYC pending, upload your KYC documents";
        // vu and bl always answer, with ERR and the refusal as status when refused. On success vu
        // returns the outlet's details and bl returns the bank list.
        if (op.equals("vu") || op.equals("bl")) {
            JsonObject o = new JsonObject();
            o.addProperty("statuscode", refused == null ? "TXN" : "ERR");
            o.addProperty("status", refused == null ? "Success" : refused);
            if (refused == null && op.equals("vu")) {
                JsonObject d = new JsonObject();
                d.addProperty("AEPS", "true");
                d.addProperty("Aadhar", String.valueOf(outlet.get("AadharPay").getAsBoolean()));
                d.addProperty("status", "Welcome " + text(outlet, "Name") + ", AEPS services are active");
                o.add("data", d);
            } else if (refused == null) {
                o.add("data", aeps.getAsJsonArray("banks"));
            }
            return o.toString();
        }
        // Any other mn value is refused here, before any PID or amount checks.
        String mode = op.equals("be") ? "BE" : op.equals("cw") ? "CW" : op.equals("ms") ? "MS" : op.equals("q") ? "AP" : null;
        if (mode == null) return Replies.fail("Unknown operation");
        String aadhaar = req.opt("a").trim(), mobile = req.opt("m").trim(), pid = req.opt("c");
        // Only CW and AP move money; BE and MS keep amount at 0, so the amount limits never apply
        // to them.
        boolean money = mode.equals("CW") || mode.equals("AP");
        double amount = money ? req.num("amt") : 0;
        JsonObject customer = aeps.getAsJsonObject("customers").getAsJsonObject(aadhaar);
        JsonObject limits = aeps.getAsJsonObject("limits");
        // Takes errCode and, if it follows within the same tag, errInfo from the PID XML; group 2
        // is null when errInfo is absent.
        Matcher err = Pattern.compile("errCode=\"([^\"]*)\"(?:[^>]*errInfo=\"([^\"]*)\")?").matcher(pid);
        String failure = refused;
        if (failure == null && (!pid.contains("<PidData") || !err.find())) failure = "Invalid PID data";
        else if (failure == null && !err.group(1).equals("0")) failure = "Biometric capture failed: " + (err.group(2) == null ? err.group(1) : err.group(2));
        else if (failure == null && !mobile.matches("[0-9]{10}")) failure = "Invalid mobile number";
        else if (failure == null && find(aeps.getAsJsonArray("banks"), "bank_iin", req.opt("b")) == null) failure = "Select a valid bank";
        else if (failure == null && (customer == null || !text(customer, "Bank").equals(req.opt("b")))) failure = "Aadhaar number is not linked with the selected bank";
        else if (failure == null && money && amount < limits.get("Min").getAsDouble()) failure = "Amount must be at least " + limits.get("Min").getAsInt();
        else if (failure == null && money && amount > limits.get("Max").getAsDouble()) failure = "Amount exceeds the limit of " + limits.get("Max").getAsInt() + " per transaction";
        else if (failure == null && money && amount > customer.get("Balance").getAsDouble()) failure = "Insufficient balance in customer account";
        // By this point any money operation has passed the customer check, so customer is not null
        // below.
        double commission = 0;
        if (failure == null && money) {
            // The customer's balance drops and a debit line is added to their statement, so a
            // later MS request lists it.
            customer.addProperty("Balance", Data.round(customer.get("Balance").getAsDouble() - amount));
            JsonObject line = new JsonObject();
            line.addProperty("transaction", (mode.equals("CW") ? "AEPS CW " : "AADHAAR PAY ") + text(outlet, "Name"));
            line.addProperty("date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
            line.addProperty("amount", money(amount));
            line.addProperty("type", "dr");
            customer.getAsJsonArray("Statement").add(line);
            // Commission applies only to CW. The amount and then any commission are posted to the
            // caller's aeps wallet as positive moves, the opposite sign to settle()'s debits.
            commission = mode.equals("CW") ? commission(a, amount) : 0;
            data.move(a, "aeps", amount, "AEPS " + mode, (mode.equals("CW") ? "Cash withdrawal " : "Aadhaar Pay ") + masked(aadhaar));
            if (commission > 0) data.move(a, "aeps", commission, "AEPS Commission", "Commission on cash withdrawal " + masked(aadhaar));
        }
        String message = failure == null ? "Transaction successful" : failure;
        // Failed attempts are recorded too, but only for an authenticated caller. With a == null
        // the reference and transaction ids come out as "".
        JsonObject r = a == null ? null : record(a.userId, mode, aadhaar, mobile, amount, commission, failure == null, message, System.currentTimeMillis());
        // Balance is shown only on success; failures show "-".
        String balance = failure == null ? money(customer.get("Balance").getAsDouble()) : "-";
        JsonObject o = new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("mobilenumber", mobile);
        // MS replies use statuscode/status and put the balance in data, while the other modes use
        // status/message keys.
        if (mode.equals("MS")) {
            o.addProperty("statuscode", failure == null ? "TXN" : "ERR");
            o.addProperty("status", failure == null ? "Mini statement fetched" : failure);
            o.addProperty("aadhaarnumber", aadhaar);
            o.addProperty("date", Data.now());
            o.addProperty("referenceid", r == null ? "" : text(r, "rrn"));
            d.addProperty("balance", balance);
            d.addProperty("orderid", r == null ? "" : text(r, "RefID"));
            d.addProperty("transactionstatus", failure == null ? "SUCCESS" : "FAILED");
            JsonArray lines = new JsonArray();
            if (failure == null) {
                JsonArray all = customer.getAsJsonArray("Statement");
                // Takes up to the last 10 statement lines, newest first; with 14 lines it reads
                // indices 13 down to 4.
                for (int i = all.size() - 1; i >= Math.max(0, all.size() - 10); i--) lines.add(all.get(i));
            }
            d.add("transactions", lines);
        } else {
            o.addProperty("status", failure == null ? "TXN" : "ERR");
            o.addProperty("message", message);
            o.addProperty("aadhaar", aadhaar);
            o.addProperty("referenceid", r == null ? "" : text(r, "rrn"));
            o.addProperty("time", Data.now());
            d.addProperty("transactionid", r == null ? "" : text(r, "RefID"));
            d.addProperty("status", failure == null ? "SUCCESS" : "FAILED");
            d.addProperty("balance", balance);
            // A negative amount is shown as 0.00.
            d.addProperty("amount", money ? money(Math.max(amount, 0)) : "N/A");
        }
        o.add("data", d);
        return o.toString();
    }

    private double commission(Data.Account a, double amount) {
        JsonArray slabs = aeps.getAsJsonObject("slabs").getAsJsonArray(a.packageId);
        if (slabs == null) return 0;
        for (JsonElement e : slabs) {
            JsonObject s = e.getAsJsonObject();
            // The first CW slab whose inclusive StartVal to EndVal range holds the amount wins, so
            // a shared edge value goes to the earlier slab.
            if (text(s, "Mode").equals("CW") && amount >= s.get("StartVal").getAsDouble() && amount <= s.get("EndVal").getAsDouble()) {
                double v = s.get("Surcharge").getAsDouble();
                // Isflat uses Surcharge as is; otherwise it is a percent, so 2000 with Surcharge
                // 0.5 gives 10.00.
                return Data.round(s.get("Isflat").getAsBoolean() ? v : amount * v / 100);
            }
        }
        return 0;
    }

    // ---- AEPS3 registration (Retrofit, Request JSON) ----

    private String checkOutlet(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject o = outlet(a.userId);
        if (o == null) return Replies.fail("Outlet not registered, please register");
        JsonArray rows = new JsonArray();
        rows.add(outletRow(o));
        return Replies.txn("Success", rows);
    }

    private String verifyMobile(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        String mobile = req.opt("MobileNo").trim();
        // Ten digits, the first of them 6 to 9.
        if (!mobile.matches("[6-9][0-9]{9}")) return Replies.fail("Invalid mobile number");
        // A mobile already held by any outlet is refused, so one mobile cannot register two
        // outlets.
        if (find(aeps.getAsJsonArray("outlets"), "Mobileno", mobile) != null) return Replies.fail("Mobile number already registered");
        JsonObject otp = new JsonObject();
        otp.addProperty("MobileNo", mobile);
        // A six-digit code from 100000 to 999999, stored per user. A second request replaces the
        // first, so only the latest OTP works.
        otp.addProperty("OTP", String.valueOf(100000 + new Random().nextInt(900000)));
        aeps.getAsJsonObject("otp").add(a.userId, otp);
        return Replies.txn("OTP sent to " + mobile, new JsonPrimitive(""));
    }

    private String registration(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        if (outlet(a.userId) != null) return Replies.fail("Outlet already registered");
        JsonObject otp = aeps.getAsJsonObject("otp").getAsJsonObject(a.userId);
        String mobile = req.opt("MobileNo").trim(), pan = req.opt("Pan").trim().toUpperCase(Locale.US);
        // The OTP must match both the stored mobile and the code, so changing the mobile after
        // verification fails.
        if (otp == null || !text(otp, "MobileNo").equals(mobile) || !text(otp, "OTP").equals(req.opt("OTP").trim())) return Replies.fail("Invalid OTP");
        if (!req.opt("Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Replies.fail("Invalid Email");
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return Replies.fail("Invalid PAN");
        if (!req.opt("Pincode").trim().matches("[1-9][0-9]{5}")) return Replies.fail("Invalid Pincode");
        int id = 70101;
        // The new OutLetID is one more than the highest existing one, and never below 70101.
        for (JsonElement e : aeps.getAsJsonArray("outlets")) id = Math.max(id, e.getAsJsonObject().get("OutLetID").getAsInt() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("UserID", a.userId);
        o.addProperty("OutLetID", id);
        // A new outlet starts with kyc_status 0, so module() refuses it until upload() has
        // received every required document.
        o.addProperty("kyc_status", 0);
        o.addProperty("outlet_status", 1);
        o.addProperty("Name", req.opt("Name").trim());
        o.addProperty("Company", req.opt("Company").trim());
        o.addProperty("Pan", pan);
        o.addProperty("Pincode", req.opt("Pincode").trim());
        o.addProperty("Address", req.opt("Address").trim());
        o.addProperty("Mobileno", mobile);
        o.addProperty("EmailID", req.opt("Email").trim());
        o.addProperty("AadharPay", true);
        o.add("Uploaded", new JsonArray());
        aeps.getAsJsonArray("outlets").add(o);
        // Removing the OTP means it cannot register a second time.
        aeps.getAsJsonObject("otp").remove(a.userId);
        JsonObject d = new JsonObject();
        d.addProperty("PanNo", pan);
        d.addProperty("OutletId", String.valueOf(id));
        return Replies.txn("Outlet " + id + " registered", d);
    }

    /** The caller's outlet named by PanNo and Outletid, or null. */
    private JsonObject ownOutlet(Data.Account a, Req req) {
        JsonObject o = outlet(a.userId);
        // Both Outletid and PanNo must match the caller's own outlet; the PAN comparison ignores
        // case.
        return o != null && text(o, "OutLetID").equals(req.opt("Outletid").trim()) && text(o, "Pan").equalsIgnoreCase(req.opt("PanNo").trim()) ? o : null;
    }

    private JsonArray required(JsonObject outlet) {
        JsonArray out = new JsonArray();
        for (JsonElement doc : aeps.getAsJsonArray("kycDocs")) {
            // Each kycDocs entry is an array whose first element is the document id; an entry
            // stays required while that id is not in Uploaded.
            if (!outlet.getAsJsonArray("Uploaded").contains(doc.getAsJsonArray().get(0))) out.add(doc);
        }
        return out;
    }

    private String kycDocs(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject o = ownOutlet(a, req);
        if (o == null) return Replies.fail("Outlet not found");
        JsonObject d = new JsonObject();
        d.add("REQUIRED", required(o));
        return Replies.txn("Success", d);
    }

    private String upload(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject o = ownOutlet(a, req);
        if (o == null) return Replies.fail("Outlet not found");
        JsonPrimitive doc = new JsonPrimitive(req.opt("DocID"));
        boolean needed = false;
        // The DocID must be one of the documents still required, so an upload is accepted only
        // once per document.
        for (JsonElement e : required(o)) needed |= e.getAsJsonArray().get(0).equals(doc);
        if (!needed) return Replies.fail("Document not required");
        // Takes the first attached file the map yields; an empty file counts as missing.
        byte[] file = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (file == null || file.length == 0) return Replies.fail("Attach the document image");
        o.getAsJsonArray("Uploaded").add(doc);
        boolean done = required(o).size() == 0;
        // When the last required document arrives, kyc_status becomes 1, which is what module()
        // checks.
        if (done) o.addProperty("kyc_status", 1);
        return Replies.txn(done ? "Document uploaded, KYC completed" : "Document uploaded", new JsonPrimitive(""));
    }

    // ---- the older AEPS: onboarding, settlement, reports ----

    private JsonObject bc(String key, String value) {
        return find(aeps.getAsJsonArray("bc"), key, value);
    }

    private String checkBc(Req req) {
        Data.Account a = data.caller(req);
        // This handler and report() answer errors through Replies.error, not Replies.fail like the
        // others.
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject bc = bc("UserID", a.userId);
        if (bc == null) return Replies.error("AEPS BC not registered for " + a.userId);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"SaltKey", "SecretKey", "BCRegistrationId", "CPId"}) d.addProperty(k, text(bc, k));
        d.addProperty("Email", a.email);
        d.addProperty("Mobile", a.mobile);
        JsonArray list = new JsonArray();
        list.add(d);
        // The reply carries the one-element list as JSON text through Replies.ok.
        return Replies.ok(list.toString());
    }

    private String onboard(Req req, boolean deduct) {
        JsonObject partner = aeps.getAsJsonObject("onboarding");
        // Onboarding checks no user login, only the partner MerchantID and MerchantKey from the
        // onboarding seed.
        if (!text(partner, "MerchantID").equals(req.opt("MerchantID")) || !text(partner, "MerchantKey").equals(req.opt("MerchantKey")))
            return Replies.fail("Invalid Merchant ID or Key");
        JsonObject bc = bc("BCRegistrationId", req.opt("BCRegistrationId"));
        if (bc == null) return Replies.fail("Invalid BC Registration Id");
        boolean active = bc.get("Active").getAsBoolean();
        // bcidcheckviaMobile only reports "1" or "0" and changes nothing.
        if (!deduct) return Replies.txn(active ? "BC active" : "BC not active", new JsonPrimitive(active ? "1" : "0"));
        // Only an inactive BC is charged; the charge comes from the owner's main wallet and needs
        // a balance of at least ActivationCharge. An already active BC gets the same reply with no
        // charge.
        if (!active) {
            Data.Account a = data.account(text(bc, "UserID"));
            double charge = partner.get("ActivationCharge").getAsDouble();
            if (a.balance < charge) return Replies.fail("Insufficient wallet balance for the activation charge of " + money(charge));
            data.move(a, "main", -charge, "AEPS Activation", "AEPS activation charge " + text(bc, "BCRegistrationId"));
            bc.addProperty("Active", true);
        }
        return Replies.txn("BC activated", new JsonPrimitive("000"));
    }

    private String settle(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject bc = bc("UserID", a.userId);
        // BC_Id must equal the caller's own BCRegistrationId.
        if (bc == null || !text(bc, "BCRegistrationId").equals(req.opt("BC_Id"))) return Replies.fail("Invalid BC Id");
        double amount = req.num("Amount");
        if (amount <= 0) return Replies.fail("Enter a valid amount");
        // Amounts up to and including the whole AEPS balance are allowed.
        if (amount > a.aepsBalance) return Replies.fail("Insufficient AEPS balance (" + money(a.aepsBalance) + ")");
        String type = req.opt("SettlementType"), result;
        // Type "0" moves the amount from the aeps wallet to the main wallet; type "1" only debits
        // the aeps wallet.
        if (type.equals("0")) {
            data.move(a, "aeps", -amount, "Settlement", "Settled to main wallet");
            data.move(a, "main", amount, "AEPS Settlement", "AEPS balance settled to wallet");
            result = "Rs " + money(amount) + " settled to your wallet";
        } else if (type.equals("1")) {
            JsonObject wallet = data.seed.getAsJsonObject("wallet");
            // The bank comes from data.seed's wallet.settlementBanks, keyed by user id.
            JsonObject banks = wallet == null ? null : wallet.getAsJsonObject("settlementBanks");
            JsonObject bank = banks == null ? null : banks.getAsJsonObject(a.userId);
            if (bank == null) return Replies.fail("Add your settlement bank account first");
            String account = text(bank, "AccountNumber");
            // Shows the account's last four characters, or the whole number when it is shorter.
            result = "Rs " + money(amount) + " settled to A/c XXXX" + account.substring(Math.max(0, account.length() - 4)) + " (" + text(bank, "IFSCCode") + ")";
            data.move(a, "aeps", -amount, "Settlement", result);
        } else {
            return Replies.fail("Select a settlement type");
        }
        JsonObject r = new JsonObject();
        r.addProperty("type", "aepssettlement");
        r.addProperty("UserID", a.userId);
        r.addProperty("TransID", data.newId("ST"));
        r.addProperty("Amount", money(amount));
        r.addProperty("TransType", type.equals("0") ? "Wallet" : "Bank");
        r.addProperty("Narration", result);
        // Written after the moves, so Balance is the aeps balance left after settlement.
        r.addProperty("Balance", money(a.aepsBalance));
        r.addProperty("AddDate", Data.now());
        data.records.add(r);
        JsonObject message = new JsonObject();
        message.addProperty("Result", result);
        JsonObject row = new JsonObject();
        row.add("Message", message);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Replies.txn("Success", rows);
    }

    private String report(Req req, int type) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonArray rows = new JsonArray();
        if (type == 4) {
            // Settlement records are added as stored, so they still carry their type and UserID
            // keys.
            for (JsonObject r : records("aepssettlement", a.userId)) rows.add(r);
        } else if (type == 7) {
            for (JsonObject r : records("aeps3", a.userId)) {
                JsonObject o = new JsonObject();
                o.addProperty("TransID", text(r, "rrn"));
                o.addProperty("Amount", money(r.get("Amount").getAsDouble()));
                o.addProperty("TransType", text(r, "txn_Mode"));
                o.addProperty("Narration", text(r, "AadharNo") + " " + text(r, "Status") + " " + text(r, "StatusMessage"));
                o.addProperty("Balance", "-");
                o.addProperty("AddDate", text(r, "AddDate"));
                rows.add(o);
            }
        } else if (type == 8) {
            for (Data.Account m : data.accounts) {
                if (!a.userId.equals(m.parentId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("TransID", m.userId);
                o.addProperty("Amount", money(m.aepsBalance));
                o.addProperty("TransType", m.memberTypeName);
                o.addProperty("Narration", m.name() + " (" + m.mobile + ")");
                o.addProperty("Balance", money(m.aepsBalance));
                o.addProperty("AddDate", "");
                rows.add(o);
            }
        } else {
            // Walks the ledger backwards so the newest aeps entries come first. The amount is
            // shown unsigned, and its sign becomes Debit or Credit.
            for (int i = data.ledger.size() - 1; i >= 0; i--) {
                Data.Entry e = data.ledger.get(i);
                if (!e.userId.equals(a.userId) || !"aeps".equals(e.wallet)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("TransID", e.id);
                o.addProperty("Amount", money(Math.abs(e.amount)));
                o.addProperty("TransType", e.amount < 0 ? "Debit" : "Credit");
                o.addProperty("Narration", e.description);
                o.addProperty("Balance", money(e.balanceAfter));
                o.addProperty("AddDate", e.time);
                rows.add(o);
            }
        }
        // An empty report becomes an error reply, not an empty list.
        return rows.size() == 0 ? Replies.error("No record found") : Replies.list(rows);
    }
}
