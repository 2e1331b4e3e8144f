/*
 * Part of the stand-in backend (see StandInServer): the methods of one area of the app: micro-ATM
 * (the older onboarding chain and micro-ATM 2) and PAN. State: the "matm" section of data.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class MatmMethods implements StandInServer.Methods {
    static final String MAIN = "/api/AndroidServices__73910412.aspx", ONBOARD = "/api/MicroATMOnboard.aspx",
            REFID = "/api/MicroATMRefID.aspx";
    private Data data;
    private JsonObject matm;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        matm = data.object("matm");
        // The older micro-ATM: flat form fields on the onboarding services, Request JSON on the main one.
        server.on(ONBOARD, "validateuser", req -> partner(req, "MerchantID", "MerchantKey")
                ? Replies.txn("Valid merchant", new JsonPrimitive("")) : Replies.fail("Invalid Merchant ID or Key"));
        server.on(MAIN, "getbcdetailsmicroatm", this::bcDetails);
        server.on(ONBOARD, "bcidcheck", req -> withBc(req, "MerchantID", "MerchantKey", "BCRegistrationId",
                bc -> Replies.txn("BC status", new JsonPrimitive(bc.get("Active").getAsBoolean() ? "1" : "0"))));
        server.on(ONBOARD, "deductcharges", req -> withBc(req, "MerchantID", "MerchantKey", "BCRegistrationId", this::deduct));
        server.on(REFID, "getreferenceid", req -> withBc(req, "MemberID", "Pin", "BCID", this::referenceId));
        // Micro-ATM 2 (Retrofit, Request JSON).
        server.on(MAIN, "GetMicroATM2MerchantDetails", this::merchantDetails);
        server.on(MAIN, "GetMicroATM2TransactionID", this::transactionId);
        server.on(MAIN, "GetMicroATM2Transaction", this::history);
        // PAN.
        server.on(MAIN, "GetKYC", this::kyc);
        server.on(MAIN, "checkpanverify", req -> {
            Data.Account a = data.caller(req);
            if (a == null) return Replies.error(Replies.BAD_LOGIN);
            JsonObject o = new JsonObject();
            o.addProperty("IsCompanyPanVerify", verifiedPan(a) != null);
            return Replies.ok(o);
        });
        server.on(MAIN, "companypanverify", this::panVerify);
        server.on(MAIN, "ApplyPAN", this::applyPan);
    }

    interface BcHandler {
        String handle(JsonObject bc) throws Exception;
    }

    private boolean partner(Req req, String idField, String keyField) {
        JsonObject p = matm.getAsJsonObject("onboarding");
        return p.get("MerchantID").getAsString().equals(req.opt(idField)) && p.get("MerchantKey").getAsString().equals(req.opt(keyField));
    }

    private JsonObject bc(String field, String value) {
        for (JsonElement e : matm.getAsJsonArray("bc")) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private String withBc(Req req, String idField, String keyField, String bcField, BcHandler handler) throws Exception {
        if (!partner(req, idField, keyField)) return Replies.fail("Invalid Merchant ID or Key");
        JsonObject bc = bc("BCRegistrationId", req.opt(bcField));
        return bc == null ? Replies.fail("Invalid BC Registration Id") : handler.handle(bc);
    }

    private String bcDetails(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        if (!partner(req, "MerchantID", "MerchantKey")) return Replies.error("Invalid Merchant ID or Key");
        JsonObject bc = bc("UserID", a.userId);
        if (bc == null) return Replies.error("Micro ATM BC registration not found");
        JsonObject details = new JsonObject();
        for (String key : new String[]{"SaltKey", "BCRegistrationId", "SecretKey", "CPId"}) details.add(key, bc.get(key));
        details.addProperty("Email", a.email);
        details.addProperty("Mobile", a.mobile);
        JsonArray list = new JsonArray();
        list.add(details);
        return Replies.ok(list.toString());
    }

    private String deduct(JsonObject bc) {
        if (bc.get("Active").getAsBoolean()) return Replies.txn("Already activated", new JsonPrimitive("000"));
        Data.Account a = data.account(bc.get("UserID").getAsString());
        double charge = matm.getAsJsonObject("onboarding").get("ActivationCharge").getAsDouble();
        if (a.balance < charge) return Replies.fail("Insufficient balance for the activation charge of Rs " + charge);
        data.move(a, "main", -charge, "MATM Activation", "Micro ATM activation " + bc.get("BCRegistrationId").getAsString());
        bc.addProperty("Active", true);
        return Replies.txn("Activation charge deducted", new JsonPrimitive("000"));
    }

    private String referenceId(JsonObject bc) {
        if (!bc.get("Active").getAsBoolean()) return Replies.fail("BC not activated");
        String ref = data.newId("MR");
        JsonObject r = new JsonObject();
        r.addProperty("type", "matm1");
        r.addProperty("UserID", bc.get("UserID").getAsString());
        r.addProperty("BCID", bc.get("BCRegistrationId").getAsString());
        r.addProperty("ClientRefId", ref);
        r.addProperty("DateTime", Data.now());
        data.records.add(r);
        return Replies.txn("Reference id generated", new JsonPrimitive(ref));
    }

    private JsonObject merchant(Data.Account a) {
        for (JsonElement e : matm.getAsJsonArray("merchants")) {
            if (e.getAsJsonObject().get("UserID").getAsString().equals(a.userId)) return e.getAsJsonObject();
        }
        return null;
    }

    private String merchantDetails(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject m = merchant(a);
        if (m == null) return Replies.error("Micro ATM service is not activated for this member");
        JsonObject o = m.deepCopy();
        o.remove("UserID");
        return Replies.ok(o);
    }

    private String transactionId(Req req) {
        Data.Account a = data.caller(req);
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        String error = null, type = req.opt("TransactionType");
        double amount = req.num("Amount");
        JsonObject limits = matm.getAsJsonObject("withdrawal");
        if (a == null) error = Replies.BAD_LOGIN;
        else if (merchant(a) == null) error = "Micro ATM service is not activated for this member";
        else if (type.equals("CW") && (amount < limits.get("Min").getAsDouble() || amount > limits.get("Max").getAsDouble()))
            error = "Amount should be between " + limits.get("Min").getAsInt() + " and " + limits.get("Max").getAsInt();
        else if (type.equals("BE")) amount = 0;
        else if (!type.equals("CW")) error = "Invalid Transaction Type";
        if (error != null) {
            o.addProperty("Error Description", error);
            return o.toString();
        }
        String id = data.newId("MATM");
        JsonObject r = new JsonObject();
        r.addProperty("type", "matm2");
        r.addProperty("UserID", a.userId);
        r.addProperty("TransactionID", id);
        r.addProperty("TransactionType", type.equals("CW") ? "Cash Withdrawal" : "Balance Enquiry");
        r.addProperty("Amount", amount);
        r.addProperty("BankRRN", "");
        r.addProperty("TransactionStatus", "Pending");
        r.addProperty("DateTime", Data.now());
        data.records.add(r);
        o.addProperty("status", "0");
        o.addProperty("Message", "Transaction id generated");
        o.addProperty("TransactionID", id);
        return o.toString();
    }

    private String history(Req req) {
        Data.Account a = data.caller(req);
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        long from = Data.day(req.opt("FromDate")), to = Data.day(req.opt("ToDate"));
        if (a == null) o.addProperty("Message", Replies.BAD_LOGIN);
        else if (from < 0 || to < 0) o.addProperty("Message", "Invalid Date");
        if (o.has("Message")) return o.toString();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = data.records.size() - 1; i >= 0; i--) {
            JsonObject r = data.records.get(i);
            long day = Data.day(r.has("DateTime") ? r.get("DateTime").getAsString() : "");
            if ("matm2".equals(r.get("type").getAsString()) && a.userId.equals(r.get("UserID").getAsString()) && day >= from && day <= to) rows.add(r);
        }
        int size = matm.get("pageSize").getAsInt(), start = (int) Math.max(0, req.num("NoofRecords")) * size;
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + size); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("type");
            row.remove("UserID");
            row.addProperty("Status", 0);
            row.addProperty("SrNo", i + 1);
            page.add(row);
        }
        if (rows.isEmpty()) {
            o.addProperty("Message", "No Record Found");
            return o.toString();
        }
        o.addProperty("Status", "0");
        o.addProperty("Message", "Success");
        o.add("data", page);
        return o.toString();
    }

    private String verifiedPan(Data.Account a) {
        JsonElement pan = matm.getAsJsonObject("panVerified").get(a.userId);
        return pan == null ? null : pan.getAsString();
    }

    private String kyc(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject o = new JsonObject();
        o.addProperty("Name", a.name());
        o.addProperty("Mobile", a.mobile);
        o.addProperty("Email", a.email);
        o.addProperty("PanNo", verifiedPan(a) == null ? "" : verifiedPan(a));
        return Replies.ok(o);
    }

    private String panVerify(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        if (verifiedPan(a) != null) return Replies.error("Company PAN already verified");
        String pan = req.opt("PanNo").trim().toUpperCase();
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return Replies.error("Invalid PAN Number");
        JsonElement name = matm.getAsJsonObject("panRegistry").get(pan);
        if (name == null || !name.getAsString().equalsIgnoreCase(req.opt("PanName").trim().replaceAll("\\s+", " "))) {
            return Replies.error("PAN details do not match");
        }
        matm.getAsJsonObject("panVerified").addProperty(a.userId, pan);
        return Replies.ok("Company PAN " + pan + " verified");
    }

    private String applyPan(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        String name = req.opt("ApplicantName").trim(), dob = req.opt("DOB").trim(), mobile = req.opt("Mobile").trim();
        double fee = matm.get("panFee").getAsDouble();
        if (name.isEmpty()) return Replies.error("Enter applicant name");
        long day = Data.day(dob);
        if (day < 0 || day > System.currentTimeMillis() / 86400000L) return Replies.error("Invalid Date of Birth");
        if (!mobile.matches("[6-9][0-9]{9}")) return Replies.error("Invalid Mobile Number");
        if (a.balance < fee) return Replies.error("Insufficient Balance");
        String ack = data.newId("PAN");
        data.move(a, "main", -fee, "PAN", "PAN application " + ack + " of " + name);
        JsonObject r = new JsonObject();
        r.addProperty("type", "pan");
        r.addProperty("UserID", a.userId);
        r.addProperty("AckNo", ack);
        r.addProperty("ApplicantName", name);
        r.addProperty("DOB", dob);
        r.addProperty("Mobile", mobile);
        r.addProperty("Amount", fee);
        r.addProperty("DateTime", Data.now());
        data.records.add(r);
        return Replies.ok("PAN application submitted. Acknowledgement No. " + ack + ", Rs " + fee + " debited from wallet.");
    }
}
