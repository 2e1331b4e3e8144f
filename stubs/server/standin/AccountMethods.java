/*
 * Part of the stand-in backend (see StandInServer): the methods of one area of the app.
 * Home and account: log in, balances, the home screen's data (seed keys "services", "operators",
 * "circles", "banners"), news, company details, password and PIN changes, certificate pages, and
 * sign-up / member registration (seed key "signup"), which create accounts that can log in.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Handlers for the account and sign-up methods. register binds each method name, or a path, to a
 * function of the request that reads or changes the server's shared Data and returns the reply
 * text, mostly built through Replies. Most handlers start by resolving the caller with data.caller
 * and answer with BAD_LOGIN when it gives null.
 */
public class AccountMethods implements StandInServer.Methods {

    @Override
    public void register(StandInServer server) {
        server.on("GetLogin", req -> login(server.data, req));
        // The same handler serves both wallets; the flag picks the aeps balance.
        server.on("GetBalance", req -> balance(server.data, req, false));
        server.on("getaeps2balance", req -> balance(server.data, req, true));
        server.on("GetAllData", req -> allData(server.data, req));
        server.on("getnews", req -> news(server.data, req));
        server.on("GetCompanyDetails", req -> company(server.data, req));
        server.on("ChangeMyPassword", req -> changePassword(server.data, req));
        server.on("ChangeMyPIN", req -> changePin(server.data, req));
        server.on("certificate", req -> certificate(server.data, req));
        // Matched by URL path rather than by method name, so a browser opening the links from
        // certificate() reaches it.
        server.onPath("/certificate", req -> certificatePage(server.data, req));
        // sign-up service
        server.on("getreference", req -> references(server.data));
        // These sign-up lists need no login; only downline types, packages and registration by a
        // member look up the caller.
        server.on("getstate", req -> Replies.list(signup(server.data).getAsJsonArray("states")));
        server.on("getcity", req -> cities(server.data, req));
        server.on("getFirmName", req -> firmTypes(server.data));
        server.on("getmembertype", req -> Replies.list(signup(server.data).getAsJsonArray("memberTypes")));
        server.on("Getdownlinemembertype", req -> downlineTypes(server.data, req));
        server.on("Getpackage", req -> packages(server.data, req));
        server.on("registerInquary", req -> registration(server.data, req, false));
        // Self sign-up (registerInquary) passes false, and registration by a logged-in member
        // passes true.
        server.on("Domemberregistration", req -> registration(server.data, req, true));
    }

    private static JsonObject signup(Data data) {
        return data.object("signup");
    }

    private static String url(Req req, String path) {
        return path.startsWith("/") ? "http://" + req.host + path : path;
    }

    private String login(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        // A fresh login clears the expired flag, so balance calls that were refused with "Session
        // expired" succeed again.
        a.sessionExpired = false;
        JsonObject o = new JsonObject();
        o.addProperty("UserID", a.userId);
        o.addProperty("FirstName", a.firstName);
        o.addProperty("LastName", a.lastName);
        o.addProperty("Mobile", a.mobile);
        o.addProperty("Email", a.email);
        o.addProperty("Address", a.address);
        o.addProperty("PackageID", a.packageId);
        o.addProperty("MemberTypeID", a.memberTypeId);
        o.addProperty("MemberTypeName", a.memberTypeName);
        // Each login gets a new token from data.newId.
        o.addProperty("AccessToken", data.newId("TK"));
        o.addProperty("CompanyLogo", url(req, data.object("company").get("Logo").getAsString()));
        o.addProperty("Description", "Login Successfully");
        return Replies.ok(o);
    }

    private String balance(Data data, Req req, boolean aeps) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        if (a.sessionExpired) return Replies.error("Session expired, please login again");
        JsonObject o = new JsonObject();
        // Two decimals with a dot whatever the device locale: 4801 gives "4801.00".
        o.addProperty("Balance", String.format(Locale.US, "%.2f", aeps ? a.aepsBalance : a.balance));
        return Replies.ok(o);
    }

    /** Each element of a seed list with "Status": 0 (the beans of GetAllData read it as a number). */
    private static JsonArray active(JsonArray items, Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            // Copied so that setting Status and rewriting the banner URL leave the seed data
            // untouched for later calls.
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("Status", 0);
            if (o.has("BannerImageURL")) o.addProperty("BannerImageURL", url(req, o.get("BannerImageURL").getAsString()));
            out.add(o);
        }
        return out;
    }

    private String allData(Data data, Req req) {
        // Fails through Replies.fail and succeeds through Replies.txn, unlike the other handlers
        // here.
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject d = new JsonObject();
        d.add("Operators", active(data.array("operators"), req));
        d.add("ActiveServices", active(data.array("services"), req));
        d.add("Cirles", active(data.array("circles"), req));
        d.add("Banners", active(data.array("banners"), req));
        return Replies.txn("Success", d);
    }

    private String news(Data data, Req req) {
        if (data.caller(req) == null) return Replies.error(Replies.BAD_LOGIN);
        return Replies.list(data.array("news"));
    }

    private String company(Data data, Req req) {
        if (data.caller(req) == null) return Replies.error(Replies.BAD_LOGIN);
        // Copied before Logo is removed, since login still reads Logo from the seed object.
        JsonObject o = data.object("company").deepCopy();
        o.remove("Logo");
        return Replies.ok(o);
    }

    private String changePassword(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        // The old password must match exactly. A new one that is empty after trimming is refused,
        // and the trimmed value is what gets stored.
        if (!a.password.equals(req.opt("OldPassword"))) return Replies.error("Old Password is incorrect");
        String next = req.opt("NewPassword").trim();
        if (next.isEmpty()) return Replies.error("Enter New Password");
        a.password = next;
        return Replies.ok("Password changed successfully, please login again");
    }

    private String changePin(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        if (!a.pin.equals(req.opt("OldPIN"))) return Replies.error("Old PIN is incorrect");
        String next = req.opt("NewPIN").trim();
        // Exactly four digits: "0123" passes, while "123" and "12345" fail.
        if (!next.matches("[0-9]{4}")) return Replies.error("PIN must be 4 digits");
        a.pin = next;
        return Replies.ok("PIN changed successfully");
    }

    private String certificate(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject o = new JsonObject();
        // Both links lead back to this server's /certificate path.
        o.addProperty("UrlCard", url(req, "/certificate?Type=card&UserID=" + a.userId));
        o.addProperty("UrlCertificate", url(req, "/certificate?Type=certificate&UserID=" + a.userId));
        o.addProperty("IsCertificateview", true);
        o.addProperty("IsCard_view", true);
        return Replies.ok(o);
    }

    private String certificatePage(Data data, Req req) {
        // The member comes from the UserID parameter, not from the caller, so the page opens
        // without a login. Any Type other than "card" gives the certificate title.
        Data.Account a = data.account(req.opt("UserID"));
        if (a == null) return "<html><body>No such member</body></html>";
        String title = "card".equals(req.opt("Type")) ? "Member ID Card" : "Certificate of Authorisation";
        return "<html><body><h2>" + title + "</h2><p>" + a.name() + "</p><p>Member ID: " + a.userId
                + "</p><p>" + a.memberTypeName + "</p><p>" + data.object("company").get("CompanyName").getAsString()
                + "</p></body></html>";
    }

    // ---- sign-up service

    private String references(Data data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : signup(data).getAsJsonArray("references")) {
            JsonObject o = new JsonObject();
            o.addProperty("Status", 0);
            o.addProperty("Reference", e.getAsString());
            out.add(o);
        }
        // Returned as a bare JSON array, not wrapped by Replies.
        return out.toString();
    }

    private String cities(Data data, Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : signup(data).getAsJsonArray("cities")) {
            // The trimmed StateID is compared as text, so "5" does not match "05".
            if (e.getAsJsonObject().get("StateID").getAsString().equals(req.opt("StateID").trim())) out.add(e);
        }
        return Replies.list(out);
    }

    private String firmTypes(Data data) {
        JsonArray out = new JsonArray();
        JsonArray firms = signup(data).getAsJsonArray("firmTypes");
        for (int i = 0; i < firms.size(); i++) {
            JsonObject o = new JsonObject();
            // IDs count from 1 in seed order: the third firm type gets ID 3.
            o.addProperty("ID", i + 1);
            o.addProperty("Firm_Type", firms.get(i).getAsString());
            out.add(o);
        }
        return out.toString();
    }

    private static JsonObject memberType(Data data, String id) {
        for (JsonElement e : signup(data).getAsJsonArray("memberTypes")) {
            if (e.getAsJsonObject().get("MemberTypeID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // null means no such type; registration then answers "Invalid Member Type".
        return null;
    }

    /** Member types below the caller's (a higher id is a lower level). */
    private static boolean isDownline(Data.Account parent, String typeId) {
        try {
            // A caller of type "2" may register types "3" and up but not "2" or "1". A non-numeric
            // id on either side gives false.
            return Integer.parseInt(typeId) > Integer.parseInt(parent.memberTypeId);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String downlineTypes(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonArray out = new JsonArray();
        for (JsonElement e : signup(data).getAsJsonArray("memberTypes")) {
            if (isDownline(a, e.getAsJsonObject().get("MemberTypeID").getAsString())) out.add(e);
        }
        // An empty list, as for a caller of the highest type id, becomes an error instead of an
        // empty reply.
        return out.size() == 0 ? Replies.error("You can not register members") : Replies.list(out);
    }

    private String packages(Data data, Req req) {
        if (data.caller(req) == null) return Replies.error(Replies.BAD_LOGIN);
        return Replies.list(signup(data).getAsJsonArray("packages"));
    }

    private String registration(Data data, Req req, boolean byMember) {
        Data.Account parent = null;
        // Self sign-up always gets the first seed package.
        String packageId = signup(data).getAsJsonArray("packages").get(0).getAsJsonObject().get("PackageID").getAsString();
        JsonObject type = memberType(data, req.opt("MemberTypeID"));
        if (byMember) {
            parent = data.caller(req);
            if (parent == null) return Replies.error(Replies.BAD_LOGIN);
            if (type == null || !isDownline(parent, req.opt("MemberTypeID"))) return Replies.error("Invalid Member Type");
            // A member must name a seed package; the loop keeps the requested id only when one
            // matches.
            packageId = null;
            for (JsonElement e : signup(data).getAsJsonArray("packages")) {
                if (e.getAsJsonObject().get("PackageID").getAsString().equals(req.opt("PackageID"))) packageId = req.opt("PackageID");
            }
            if (packageId == null) return Replies.error("Invalid Package");
        } else if (type == null) {
            return Replies.error("Invalid Member Type");
        }
        // The checks run in this order and the first failure is the reply. A mobile already on any
        // account is refused.
        String mobile = req.opt("MemberMobile").trim();
        if (req.opt("FirstName").trim().isEmpty()) return Replies.error("Enter First Name");
        if (!mobile.matches("[0-9]{10}")) return Replies.error("Invalid Mobile Number");
        if (data.byMobile(mobile) != null) return Replies.error("Mobile Number already registered");
        if (!req.opt("MemberEmail").contains("@")) return Replies.error("Invalid Email");
        if (req.opt("MemberPassword").trim().isEmpty()) return Replies.error("Enter Password");

        Data.Account a = new Data.Account();
        // Takes the lowest free id from NL1003 up: if NL1003 and NL1004 exist, the new account is
        // NL1005.
        int n = 1003;
        while (data.account("NL" + n) != null) n++;
        a.userId = "NL" + n;
        a.password = req.opt("MemberPassword").trim();
        a.pin = req.opt("MemberTransactionPassword");
        a.mobile = mobile;
        a.firstName = req.opt("FirstName").trim();
        a.lastName = req.opt("LastName").trim();
        a.email = req.opt("MemberEmail").trim();
        // The parts are joined with ", " before trimming, so an empty Address still leaves a
        // leading ", ".
        a.address = (req.opt("Address") + ", " + req.opt("CityName") + ", " + req.opt("StateName")).trim();
        a.memberTypeId = type.get("MemberTypeID").getAsString();
        a.memberTypeName = type.get("MemberTypeName").getAsString();
        a.packageId = packageId;
        // A member registration records the caller as parent; self sign-up leaves the parent
        // empty.
        a.parentId = parent == null ? "" : parent.userId;
        data.accounts.add(a);
        return Replies.ok("Registration successful. User ID " + a.userId + ", login with your mobile number or User ID.");
    }
}
