"""Start path and account modes: version check, logins (id/password, token, Kakao, WeChat and the
old client's tp_applogin), push key, agreements, dormant accounts, password mail, Kakao linking
and withdrawal."""
import store

CONSOLIDATION_MSG = {"1": "정상 계정", "1000": "삭제된 계정", "1001": "통합 계정 없음",
                     "1003": "토큰 불일치", "1005": "휴면 계정"}
ACCOUNT_KEYS = ("accountId", "token", "id", "nickNm", "name", "gender", "birth", "email", "kakaokeyid",
                "qrLoginId", "profile", "kakaoConnectFlag", "agreeInfoFlag", "agreeMarketingFlag",
                "agreePositionInfoFlag", "agreePrivateInfoFlag")
AGREE_TYPES = {"1": "agreeInfoFlag", "2": "agreeMarketingFlag", "3": "agreePositionInfoFlag",
               "4": "agreePrivateInfoFlag"}
PUSH_KEYS = ("notice", "event", "shop", "store", "competition", "mission")


def consolidation(code):
    return {"code": code, "msg": CONSOLIDATION_MSG.get(code, "")}


def cash_result(db):
    """resultCash of Kakao sign-up and linking: code "1" sends the app to the cash guide page."""
    if db.get("cashEvent"):
        return {"code": "1", "msg": "캐시 지급 이벤트 대상입니다"}
    return {"code": "0", "msg": ""}


def account_data(db, acc):
    """ACCOUNT payload of the new client's logins (stored whole by the app)."""
    if not acc.get("token"):
        acc["token"] = store.new_token()
    data = {key: str(acc.get(key, "")) for key in ACCOUNT_KEYS}
    data["qrlogin"] = data["qrLoginId"]
    data["activeAreaNm"] = acc.get("activeAreaNm") or "-"
    data["eventPopList"] = acc.get("eventPopList", [])
    data["consolidation"] = consolidation(acc.get("consolidationCode", "1"))
    data["noticelist"] = db["noticelist"]
    return data


def old_account_data(db, acc):
    """OACCOUNT payload of tp_applogin (old client, App.saveUser) joined with ACCOUNT (CN twin)."""
    game = acc.get("game", {}).get("T1", {})
    rounds = [r for r in db["rounds"] if r.get("accountId") == acc["accountId"]]
    data = account_data(db, acc)
    data.update({
        "nicknameAutoFlag": acc.get("nicknameAutoFlag", "0"),
        "activeFlag": "1",
        "teebox": game.get("teebox", "1"),
        "teeheight": game.get("teeheight", "40"),
        "islefthandedness": game.get("islefthandedness", "0"),
        "difficulty": game.get("difficulty", "1"),
        "ballcolor": game.get("ballcolor", "0"),
        "ballcolorImgUrl": game.get("ballcolorImgUrl", store.media("ball_0")),
        "handicap": store.old_handicap(db, acc),
        "openProfileFlag": acc.get("openProfileFlag", "1"),
        "openRoundFlag": acc.get("openRoundFlag", "1"),
        "completeroundflag": "1" if any(r.get("completed") == "1" for r in rounds) else "0",
        "setroundcnt": str(len(rounds)),
        "kakaoLoginId": acc.get("kakaoLoginId", ""),
    })
    return data


def password_login(db, form):
    acc = store.by_login(db, form.get("id"))
    if acc is None or not acc.get("password"):
        return None, store.fail("Non-existent ID")
    if acc["password"] != form.get("password"):
        return None, store.fail("Wrong Password")
    if acc.get("status") == "asleep":
        return None, store.fail("Asleep Account")
    return acc, None


def token_login(db, form):
    if form.get("id"):
        acc = store.by_login(db, form["id"])
    elif form.get("kakaokeyid"):
        acc = store.by_kakao(db, form["kakaokeyid"])
    else:
        # the old client keeps no id for a Kakao user: its token names the account
        acc = store.by_token(db, form.get("token"))
    if acc is None:
        return None, store.fail("Non-existent ID")
    if acc.get("status") == "asleep":
        return None, store.fail("Asleep Account")
    if not form.get("token") or not acc.get("token"):
        return None, store.fail("Non-existent Token")
    if form["token"] != acc["token"]:
        return None, store.fail("Invalid Token")
    return acc, None


def kakao_login(db, kakaokeyid):
    acc = store.by_kakao(db, kakaokeyid)
    if acc is None:
        return None, store.fail("Non-existent ID")
    if acc.get("status") == "asleep":
        return None, store.fail("Asleep Account")
    return acc, None


def tv2_checkappversion(db, form, files):
    app = db["app"]
    return store.ok({"lastedVersion": app["lastedVersion"], "updateFlag": app["updateFlag"]})


def tv2_applogin(db, form, files):
    acc, err = password_login(db, form)
    return err or store.ok(account_data(db, acc))


def tv2_tokenlogin(db, form, files):
    acc, err = token_login(db, form)
    return err or store.ok(account_data(db, acc))


def tp_applogin(db, form, files):
    """Forms: {id,password} | {id,token[,idtype=tupvs]} | {idtype=baidu|Kakao, kakaokeyid or baiduid}."""
    if form.get("idtype", "").lower() in ("baidu", "kakao"):
        key = form.get("kakaokeyid") or form.get("baiduid")
        if not key:
            return store.fail("Not Exist Required Parameter")
        acc, err = kakao_login(db, key)
    elif not form.get("id") and not form.get("token"):
        return store.fail("Not Exist Required Parameter")
    elif "password" in form:
        acc, err = password_login(db, form)
    else:
        acc, err = token_login(db, form)
    return err or store.ok(old_account_data(db, acc))


def tv2_kakaologin(db, form, files):
    acc, err = kakao_login(db, form.get("kakaokeyid"))
    return err or store.ok(account_data(db, acc))


def exist_flag(acc):
    """"0" no account, "1" an account joined through Kakao, "2" an id account linked to Kakao."""
    if acc is None:
        return "0"
    return "1" if acc.get("joinType") == "kakao" else "2"


def tv2_checkkakaoid(db, form, files):
    key = form.get("kakaokeyid")
    if not key:
        return store.fail("Not Exist Required Parameter")
    acc = store.by_kakao(db, key)
    if acc is None:
        code = "1" if key in db.get("kakaoIntegrated", []) else "1001"
    elif acc.get("status") == "asleep":
        code = "1005"
    else:
        code = acc.get("consolidationCode", "1")
    return store.ok({"existFlag": exist_flag(acc), "consolidation": consolidation(code),
                     "noticelist": db["noticelist"]})


def tp_kakao_checkaccount(db, form, files):
    if not form.get("kakaokeyid"):
        return store.fail("Not Exist Required Parameter")
    return store.ok({"existFlag": exist_flag(store.by_kakao(db, form["kakaokeyid"]))})


def registappkey(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    acc["appkey"] = form.get("appkey", "")
    return store.ok({})


def tv2_pushsetting(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    push = acc.get("push", {})
    return store.ok({key: push.get(key, "1") for key in PUSH_KEYS})


def updateagreeinfo(db, form, files):
    """NEW: accountid, type 1-4, agreeflag. OLD (tp_): accountid, agreeflag, path (type 1)."""
    acc = store.by_account_id(db, form.get("accountid")) or store.by_login(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    key = AGREE_TYPES.get(form.get("type", "1"))
    if key and form.get("agreeflag") in ("0", "1"):
        acc[key] = form["agreeflag"]
    return store.ok({})


def recoveryasleepaccount(db, form, files):
    """NEW: idtype kakao|maum, id, kakaoid. OLD (tp_): idtype, id (the Kakao id for kakao)."""
    login, kakaoid = form.get("id", ""), form.get("kakaoid", "")
    acc = None
    if form.get("idtype", "").lower() == "kakao":
        acc = store.by_kakao(db, kakaoid) or store.by_kakao(db, login)
    acc = acc or store.by_login(db, login) or store.find(db, "wechatUnionId", login) or store.by_kakao(db, kakaoid)
    if acc is None:
        return store.fail("Non-existent ID")
    acc["status"] = "active"
    return store.ok({})


def tp_checkasleepaccount(db, form, files):
    acc = store.by_login(db, form.get("id"))
    if acc is None:
        return store.fail("Non-existent ID")
    if store.digits(acc.get("phone")) != store.digits(form.get("phonenumber")):
        return store.fail("Wrong Parameter")
    return store.ok({})


def tp_findaccount(db, form, files):
    """Password reset mail; the new client reads only resultCode (E000, E003/E101, E204)."""
    if not form.get("id"):
        return store.fail("Wrong Parameter")
    if store.by_login(db, form["id"]) is None:
        return store.fail("Non-existent ID")
    return store.ok({})


def tp_applogin_wc(db, form, files):
    """The app stores resultData.token before it reads the message, so failures carry a token too."""
    acc = store.find(db, "wechatUnionId", form.get("wechatkey"))
    if acc is None:
        return store.fail("Non-existent ID", {"token": ""})
    if acc.get("status") == "asleep":
        return store.fail("Asleep Account", {"token": "", "qrlogin": acc.get("qrLoginId", "")})
    return store.ok(account_data(db, acc))


def tv_wechat_user_info(db, form, files):
    """The stand-in takes the WeChat auth code as the user's unionid."""
    unionid = form.get("code")
    if not unionid:
        return store.fail("Wrong Parameter")
    acc = store.find(db, "wechatUnionId", unionid)
    if acc is None:
        tuser = {"result_flag": "-100"}
    elif acc.get("status") == "asleep":
        tuser = {"result_flag": "-13"}
    else:
        tuser = {"result_flag": "0", "data": account_data(db, acc)}
    return store.ok({"tuser": tuser, "wechat": {"result": {"unionid": unionid}}})


def connect_kakao(db, form):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return None, store.fail("Non-existent ID")
    key = form.get("kakaokeyid")
    if not key:
        return None, store.fail("Not Exist Required Parameter")
    other = store.by_kakao(db, key)
    if other is not None and other is not acc:
        if other.get("joinType") != "kakao":
            return None, store.fail("Duplicated")
        # The account made through Kakao is merged into the id account: its cash moves over.
        acc["cash"] = acc.get("cash", 0) + other.get("cash", 0)
        db["accounts"].remove(other)
    acc["kakaokeyid"] = key
    acc["kakaoConnectFlag"] = "1"
    return acc, None


def tv2_connectkakao_v2(db, form, files):
    acc, err = connect_kakao(db, form)
    if err:
        return err
    return store.ok({"data": {"resutlConsolidation": consolidation(acc.get("consolidationCode", "1")),
                              "resultCash": cash_result(db)}})


def tp_kakao_connect(db, form, files):
    acc, err = connect_kakao(db, form)
    return err or store.ok({})


def tv2_leavecheckkakaoid(db, form, files):
    acc = store.by_kakao(db, form.get("kakaokeyid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if acc.get("withdrawBlock"):
        return store.fail("Failed to consolidation", acc["withdrawBlock"])
    return store.ok({})


def withdrawkakao(db, form, files):
    """Leaves the service: the account is removed (NEW: accountid, kakaoid; OLD: accountid)."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if acc.get("withdrawBlock"):
        return store.fail("Failed to consolidation", acc["withdrawBlock"])
    db["accounts"].remove(acc)
    return store.ok({})


def tp_kakao_disconnect(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    acc["kakaokeyid"] = ""
    acc["kakaoConnectFlag"] = "0"
    return store.ok({})


MODES = {
    "tv2_checkappversion": tv2_checkappversion,
    "tv2_applogin": tv2_applogin,
    "tv2_tokenlogin": tv2_tokenlogin,
    "tp_applogin": tp_applogin,
    "tv2_kakaologin": tv2_kakaologin,
    "tv2_checkkakaoid": tv2_checkkakaoid,
    "tp_kakao_checkaccount": tp_kakao_checkaccount,
    "tv2_registappkey": registappkey,
    "tp_registappkey": registappkey,
    "tv2_pushsetting": tv2_pushsetting,
    "tv2_updateagreeinfo": updateagreeinfo,
    "tp_updateagreeinfo": updateagreeinfo,
    "tv2_recoveryasleepaccount": recoveryasleepaccount,
    "tp_recoveryasleepaccount": recoveryasleepaccount,
    "tp_checkasleepaccount": tp_checkasleepaccount,
    "tp_findaccount": tp_findaccount,
    "tp_applogin_wc": tp_applogin_wc,
    "tv_wechat_user_info": tv_wechat_user_info,
    "tv2_connectkakao_v2": tv2_connectkakao_v2,
    "tp_kakao_connect": tp_kakao_connect,
    "tv2_leavecheckkakaoid": tv2_leavecheckkakaoid,
    "tv2_withdrawkakao": withdrawkakao,
    "tp_kakao_withdraw": withdrawkakao,
    "tp_kakao_disconnect": tp_kakao_disconnect,
}
