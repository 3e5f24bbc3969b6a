"""Sign-up modes: SMS codes, id/nickname checks and account creation (id, Kakao, WeChat)."""
import copy
import datetime
import re
import secrets

import store
from handlers.account import cash_result, consolidation

ID_PATTERN = re.compile(r"^[A-Za-z0-9]{4,20}$")


def id_error(login):
    if not login:
        return "Not Exist Required Parameter"
    if not ID_PATTERN.match(login):
        return "Wrong Parameter"
    return None


def nickname_error(nick):
    if not nick:
        return "Not Exist Required Parameter"
    if any(ord(c) > 0xFFFF or 0x2600 <= ord(c) <= 0x27BF for c in nick):
        return "Bad Request"
    if not 2 <= len(nick) <= 12:
        return "Wrong Parameter"
    return None


def id_taken(db, login):
    return any(str(a.get("id", "")).lower() == login.lower() for a in db["accounts"])


def nickname_taken(db, nick):
    return any(a.get("nickNm") == nick for a in db["accounts"])


def new_account(db, **fields):
    """A new account from data.json's accountTemplate with the given fields."""
    acc = copy.deepcopy(db["accountTemplate"])
    acc["accountId"] = store.new_account_id(db)
    acc.update(fields)
    acc["qrLoginId"] = acc.get("qrLoginId") or acc["id"]
    db["accounts"].append(acc)
    return acc


def sendsmsauthcode(db, form, files):
    """Sends (here: answers) a 6-digit code; it is also kept per phone number in db["sms_codes"]."""
    phone = store.digits(form.get("phonenumber"))
    if not phone:
        return store.fail("Not Exist Required Parameter")
    code = "%06d" % secrets.randbelow(1000000)
    db.setdefault("sms_codes", {})[phone] = code
    expired = datetime.datetime.now() + datetime.timedelta(minutes=3)
    return store.ok({"number": code, "expiredTime": expired.strftime("%Y-%m-%d %H:%M:%S")})


def sms_inbox(db, form, files):
    """POST /_sms [phonenumber=...]: the codes sent so far by phone number, as the phones received them
    (for tests and the start command, which play the user reading the SMS)."""
    codes = db.get("sms_codes", {})
    phone = store.digits(form.get("phonenumber"))
    return {phone: codes.get(phone, "")} if phone else dict(codes)


def tp_checkaccount(db, form, files):
    phone = store.digits(form.get("phonenumber"))
    if not phone:
        return store.fail("Not Exist Required Parameter")
    for acc in db["accounts"]:
        if store.digits(acc.get("phone")) == phone:
            return store.fail("Duplicated", {"exist_id": acc.get("id", ""), "accountnm": acc.get("name", "")})
    return store.ok({})


def checkid(db, form, files):
    login = form.get("id", "")
    error = id_error(login)
    if error:
        return store.fail(error)
    if id_taken(db, login):
        return store.fail("Duplicated")
    return store.ok({})


def checknickname(db, form, files):
    nick = form.get("nickname", "")
    error = nickname_error(nick)
    if error:
        return store.fail(error)
    if nickname_taken(db, nick):
        return store.fail("Duplicated")
    return store.ok({})


def tp_checknickname(db, form, files):
    """The older client's screens know Duplicated, Success and Bad Request: a nickname of the wrong
    length is a Bad Request there too."""
    result = checknickname(db, form, files)
    if result["resultMessage"] == "Wrong Parameter":
        return store.fail("Bad Request")
    return result


def addaccount(db, form, files):
    """NEW: phonenumber, id, password, nicknm, accountnm, gender, smsflag. OLD: no phone/smsflag."""
    login, nick = form.get("id", ""), form.get("nicknm", "")
    error = id_error(login) or nickname_error(nick) or (None if form.get("password") else "Wrong Parameter")
    if error:
        return store.fail(error)
    if id_taken(db, login) or nickname_taken(db, nick):
        return store.fail("Duplicated")
    new_account(db, id=login, password=form["password"], nickNm=nick, name=form.get("accountnm", ""),
                gender=form.get("gender", "1"), phone=store.digits(form.get("phonenumber")),
                smsflag=form.get("smsflag", "0"))
    return store.ok({})


def kakao_account(db, form):
    key = form.get("kakaokeyid", "")
    if not key.isdigit():
        return None, "Bad Request"
    if store.by_kakao(db, key) is not None:
        return None, "Duplicated"
    acc = new_account(db, id="KaKa#" + key, joinType="kakao", kakaokeyid=key, kakaoConnectFlag="1",
                      nickNm=form.get("kakaoprofilenm", ""), name=form.get("name", ""), gender=form.get("gender", "1"),
                      phone=store.digits(form.get("phonenumber")), smsflag=form.get("smsflag", "0"),
                      email=form.get("kakaoemail", ""))
    if form.get("kakaophotourl"):
        acc["profile"] = form["kakaophotourl"]
    return acc, None


def tv2_addaccountkakao_v2(db, form, files):
    acc, error = kakao_account(db, form)
    if error:
        return store.fail(error)
    return store.ok({"resutlConsolidation": consolidation(acc.get("consolidationCode", "1")),
                     "resultCash": cash_result(db)})


def tp_kakao_join(db, form, files):
    acc, error = kakao_account(db, form)
    if error:
        return store.fail(error)
    return store.ok({"data": {"accountId": acc["accountId"]}})


def tp_addaccount_sns(db, form, files):
    """WeChat sign-up: keyId (unionId), nicknm, gender."""
    union, nick = form.get("keyId", ""), form.get("nicknm", "")
    if not union:
        return store.fail("Not Exist Required Parameter")
    error = nickname_error(nick)
    if error:
        return store.fail(error)
    if store.find(db, "wechatUnionId", union) is not None or nickname_taken(db, nick):
        return store.fail("Duplicated")
    new_account(db, id="WC#" + union, joinType="wechat", wechatUnionId=union, nickNm=nick,
                gender=form.get("gender", "1"))
    return store.ok({})


MODES = {
    "sendsmsauthcode": sendsmsauthcode,
    "tp_checkaccount": tp_checkaccount,
    "tv2_checkid": checkid,
    "tp_checkid": checkid,
    "tv2_checknickname": checknickname,
    "tp_checknickname": tp_checknickname,
    "tv2_addaccount": addaccount,
    "tp_addaccount": addaccount,
    "tv2_addaccountkakao_v2": tv2_addaccountkakao_v2,
    "tp_kakao_join": tp_kakao_join,
    "tp_addaccount_sns": tp_addaccount_sns,
}

PATHS = {
    "/_sms": sms_inbox,
}
