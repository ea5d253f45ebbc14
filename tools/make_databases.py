#!/usr/bin/env python3
"""Writes the two SQLite files that ship with the app: the city list (src/main/assets/city.db)
and the almanac (src/main/res/raw/voiletcaleandar). Plain, rule-based content.
Run from the project's root: python3 tools/make_databases.py"""
import os
import sqlite3

GAN = "甲乙丙丁戊己庚辛壬癸"
ZHI = "子丑寅卯辰巳午未申酉戌亥"
GANZHI = [GAN[i % 10] + ZHI[i % 12] for i in range(60)]


def fresh(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    return db


def cities(path):
    db = fresh(path)
    db.execute("CREATE TABLE weather_prov (provcode TEXT, provname TEXT)")
    db.execute("CREATE TABLE weather_area (areacode TEXT, areaname TEXT, provcode TEXT)")
    db.execute("CREATE TABLE weather_city (citycode TEXT, cityname TEXT, areacode TEXT)")
    data = {
        ("10101", "北京"): {("1010101", "北京"): [("101010100", "北京"), ("101010200", "海淀"), ("101010300", "朝阳")]},
        ("10102", "上海"): {("1010201", "上海"): [("101020100", "上海"), ("101020200", "闵行")]},
        ("10121", "浙江"): {("1012101", "杭州"): [("101210101", "杭州"), ("101210102", "萧山")],
                          ("1012104", "宁波"): [("101210401", "宁波")]},
        ("10128", "广东"): {("1012801", "广州"): [("101280101", "广州"), ("101280102", "番禺")],
                          ("1012806", "深圳"): [("101280601", "深圳")]},
    }
    for (pcode, pname), areas in data.items():
        db.execute("INSERT INTO weather_prov VALUES (?, ?)", (pcode, pname))
        for (acode, aname), towns in areas.items():
            db.execute("INSERT INTO weather_area VALUES (?, ?, ?)", (acode, aname, pcode))
            for ccode, cname in towns:
                db.execute("INSERT INTO weather_city VALUES (?, ?, ?)", (ccode, cname, acode))
    db.commit()
    db.close()


# The twelve officers (建除十二神), with what each day is good and bad for. HuangliInfo computes jx
# as (day branch - month branch + 2) mod 12, so 建 is stored under jx 2, 除 under 3, ... 闭 under 1.
OFFICERS = [
    ("建", "出行 上任 会友", "动土 开仓"),
    ("除", "扫舍 求医 沐浴", "嫁娶 出行"),
    ("满", "祭祀 开市 交易", "上任 栽种"),
    ("平", "修饰 涂泥 会友", "祈福 开市"),
    ("定", "嫁娶 订盟 纳财", "诉讼 出行"),
    ("执", "捕捉 纳采 栽种", "开市 移徙"),
    ("破", "求医 破屋", "嫁娶 开市 出行"),
    ("危", "祭祀 安床", "登高 行船"),
    ("成", "开市 入学 嫁娶", "诉讼 动土"),
    ("收", "纳财 收获 捕捉", "安葬 出行"),
    ("开", "开市 入宅 求职", "安葬 动土"),
    ("闭", "筑堤 安葬 纳财", "开市 出行 求医"),
]
WORDS = {
    "出行": "外出远行、旅游。", "上任": "新官上任、入职新岗位。", "会友": "拜访亲友、聚会。",
    "动土": "破土施工、建房挖地基。", "开仓": "打开仓库、发放财物。", "扫舍": "打扫房屋、清除污秽。",
    "求医": "看病就医、治疗。", "沐浴": "洗澡净身。", "嫁娶": "结婚办喜事。", "祭祀": "祭拜祖先或神明。",
    "开市": "开业、开张做生意。", "交易": "买卖、签订交易。", "栽种": "种植花草树木和庄稼。",
    "修饰": "装修、粉刷房屋。", "涂泥": "修补墙面、抹灰。", "祈福": "祈求福气平安。",
    "订盟": "订婚、签订盟约合同。", "纳财": "收账、进财、购置产业。", "诉讼": "打官司、起诉。",
    "捕捉": "捕捉害虫、捉拿。", "纳采": "提亲、送聘礼。", "移徙": "搬家迁居。", "破屋": "拆除旧房。",
    "安床": "安放床铺。", "登高": "登山、攀高处。", "行船": "乘船出航。", "入学": "拜师、入学读书。",
    "收获": "收割庄稼、收取成果。", "安葬": "下葬、修坟。", "入宅": "搬进新房。", "求职": "求职、谋事。",
    "筑堤": "修堤坝、堵漏洞。",
}
LUCKY = {
    "天德": "天之福德所在，诸事得吉。", "月德": "月之福德所在，宜行善事。", "天恩": "上天施恩之日，宜施恩惠。",
    "母仓": "五行生养之神，宜纳财、种植。", "时德": "四时之德，宜庆贺宴请。", "天马": "宜出行、求财。",
    "玉堂": "黄道吉神，宜安居、办事。", "青龙": "黄道吉神，诸事顺利。", "天医": "宜求医治病。",
    "福生": "宜祈福求财。",
}
UNLUCKY = {
    "月破": "与月建相冲之日，诸事不宜。", "天刑": "黑道凶神，忌诉讼。", "朱雀": "黑道凶神，忌口舌是非。",
    "白虎": "黑道凶神，忌远行、动土。", "天牢": "黑道凶神，忌出行。", "玄武": "黑道凶神，防盗防失。",
    "勾陈": "黑道凶神，忌争执。", "月煞": "月中凶煞，忌出行、动土。", "灾煞": "主灾祸，忌远行。",
    "五虚": "主空虚，忌开仓、纳财。",
}
PLACES = ["门", "碓磨", "厨灶", "仓库", "房床"]
DIRECTIONS = ["外东南", "外正南", "外西南", "外正西", "外西北", "外正北", "外东北", "外正东", "房内南", "房内北", "房内东", "房内中"]
ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
PENGZU = {
    "甲": "甲不开仓财物耗散", "乙": "乙不栽植千株不长", "丙": "丙不修灶必见灾殃", "丁": "丁不剃头头必生疮",
    "戊": "戊不受田田主不祥", "己": "己不破券二比并亡", "庚": "庚不经络织机虚张", "辛": "辛不合酱主人不尝",
    "壬": "壬不泱水更难提防", "癸": "癸不词讼理弱敌强", "子": "子不问卜自惹祸殃", "丑": "丑不冠带主不还乡",
    "寅": "寅不祭祀神鬼不尝", "卯": "卯不穿井水泉不香", "辰": "辰不哭泣必主重丧", "巳": "巳不远行财物伏藏",
    "午": "午不苫盖屋主更张", "未": "未不服药毒气入肠", "申": "申不安床鬼祟入房", "酉": "酉不会客醉坐颠狂",
    "戌": "戌不吃犬作怪上床", "亥": "亥不嫁娶不利新郎",
}


def almanac(path):
    db = fresh(path)
    db.execute("CREATE TABLE huangli2012 (jx INTEGER, gz INTEGER, yi TEXT, ji TEXT)")
    db.execute("CREATE TABLE advices (Code INTEGER, dayGZ TEXT, fetus TEXT, favonian TEXT, terrible TEXT)")
    for table, key in (("HuangDaoJiRi", "sDetailModernName"), ("JiShenExp", "name"), ("XiongShenExp", "name"),
                       ("TaiShenExp", "name"), ("ChongExp", "name"), ("PengZuExp", "name")):
        db.execute("CREATE TABLE %s (%s TEXT, sDescribe TEXT)" % (table, key))
    for index, (officer, yi, ji) in enumerate(OFFICERS):
        for gz in range(60):
            db.execute("INSERT INTO huangli2012 VALUES (?, ?, ?, ?)", ((index + 2) % 12, gz, yi, ji))
    lucky, unlucky, fetuses = list(LUCKY), list(UNLUCKY), set()
    for code in range(1, 13):
        for gz, name in enumerate(GANZHI):
            fetus = "占" + PLACES[gz % 5] + DIRECTIONS[gz % 12]
            fetuses.add(fetus)
            favonian = " ".join(lucky[(code + gz + k * 3) % len(lucky)] for k in range(3))
            terrible = " ".join(unlucky[(code * 2 + gz + k * 4) % len(unlucky)] for k in range(2))
            db.execute("INSERT INTO advices VALUES (?, ?, ?, ?, ?)", (code, name, fetus, favonian, terrible))
    db.executemany("INSERT INTO HuangDaoJiRi VALUES (?, ?)", WORDS.items())
    db.executemany("INSERT INTO JiShenExp VALUES (?, ?)", LUCKY.items())
    db.executemany("INSERT INTO XiongShenExp VALUES (?, ?)", UNLUCKY.items())
    for fetus in sorted(fetuses):
        db.execute("INSERT INTO TaiShenExp VALUES (?, ?)",
                   (fetus, "胎神这天在%s，孕妇家中此处不宜搬动、敲打或修补。" % fetus[1:]))
    for animal in ANIMALS:
        db.execute("INSERT INTO ChongExp VALUES (?, ?)",
                   (animal, "这天的地支与属%s的人相冲，属%s的人做事宜多加小心。" % (animal, animal)))
    for name, saying in PENGZU.items():
        db.execute("INSERT INTO PengZuExp VALUES (?, ?)",
                   (name, saying + "：%s日的老讲究，这天不宜%s。" % (name, saying[2:4])))
    db.commit()
    db.close()


if __name__ == "__main__":
    cities("src/main/assets/city.db")
    almanac("src/main/res/raw/voiletcaleandar")
