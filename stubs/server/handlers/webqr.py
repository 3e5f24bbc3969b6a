"""Stand-in for the web QR login (a code with type=web, scanned on home's QR button); no mode, paths
/webqr and /webpostqr (R.string.tupWebQR / tupWebPostQR), and the test read /_webqr.

/webqr (qrdata = the code's key): makes an RSA key pair for the code and answers its public key, Base64
of X.509 SubjectPublicKeyInfo, as resultMessage; E104 once the code's web session is signed in.
/webpostqr (qrdata, appdata = Base64 of the RSA/PKCS#1 v1.5 encrypted user id or QR login id, a line
break, then the same of the token): decrypts both, checks them against the accounts and signs the
code's web session in."""
import base64
import sys

try:
    import cryptography  # noqa: F401
except ImportError:
    # Debian's python3-cryptography (installed by .ci/run) for a python3 that lacks the package
    sys.path.append("/usr/lib/python3/dist-packages")
from cryptography.hazmat.primitives import serialization
from cryptography.hazmat.primitives.asymmetric import padding, rsa

import store


def codes(db):
    """Web QR codes by key: {"key": its RSA private key, "accountId": "" until the web session signs in}."""
    return db.setdefault("webQrCodes", {})


def signed_in(db, code):
    return store.envelope("E104", "Already Logged In", {}) if codes(db)[code]["accountId"] else None


def webqr(db, form, files):
    code = form.get("qrdata", "")
    if not code:
        return store.fail("Not Exist Required Parameter")
    if code not in codes(db):
        codes(db)[code] = {"key": rsa.generate_private_key(public_exponent=65537, key_size=2048), "accountId": ""}
    refused = signed_in(db, code)
    if refused:
        return refused
    public = codes(db)[code]["key"].public_key()
    der = public.public_bytes(serialization.Encoding.DER, serialization.PublicFormat.SubjectPublicKeyInfo)
    return store.envelope("E000", base64.b64encode(der).decode("ascii"), {})


def webpostqr(db, form, files):
    code = form.get("qrdata", "")
    if code not in codes(db):
        return store.fail("Wrong Parameter")
    refused = signed_in(db, code)
    if refused:
        return refused
    key = codes(db)[code]["key"]
    lines = form.get("appdata", "").splitlines()
    if len(lines) != 2:
        return store.fail("Not Exist Required Parameter")
    try:
        login, token = (key.decrypt(base64.b64decode(line), padding.PKCS1v15()).decode("utf-8") for line in lines)
    except ValueError:
        return store.fail("Wrong Parameter")
    acc = store.by_login(db, login)
    if acc is None:
        return store.fail("Non-existent ID")
    if acc.get("status") == "asleep":
        return store.fail("Asleep Account")
    if not acc.get("token") or token != acc["token"]:
        return store.fail("Invalid Token")
    codes(db)[code]["accountId"] = acc["accountId"]
    return store.ok({})


def webqr_sessions(db, form, files):
    """POST /_webqr: the account id signed in on each web code's session ("" while waiting) (for tests,
    which play the web page)."""
    return {code: entry["accountId"] for code, entry in codes(db).items()}


PATHS = {
    "/webqr": webqr,
    "/webpostqr": webpostqr,
    "/_webqr": webqr_sessions,
}
