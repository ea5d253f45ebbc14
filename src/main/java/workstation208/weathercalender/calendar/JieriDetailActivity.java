/*
 * Builds a detail screen for one calendar day from up to four string extras on the launching
 * Intent. Each of the extras "chiniesday", "soralTerm" and "yangli" that is present is matched
 * against its own fixed set of labels in an if/else chain. The matched label selects a string
 * resource holding its description, and the pair becomes one row map with keys "jieri" (the label)
 * and "jieri_info" (the description). The "jieri" extra adds a row with fixed text when it equals
 * one specific label. The collected rows are bound to a ListView through a SimpleAdapter, and a
 * back image closes the screen.
 */
package workstation208.weathercalender.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import workstation208.weathercalender.R;

import yong.desk.weather.util.YongUtil;

/**
 * Keeps no state besides the two views looked up in onCreate; the list content is rebuilt from the
 * Intent every time onCreate runs.
 */
public class JieriDetailActivity extends Activity {

	/**
	 * Filled with one row per map in the list built in onCreate, using the jieri_info row layout.
	 */
	ListView listView;
	private ImageView back_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content is set, so this must
		// stay ahead of setContentView or the call fails at runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jieridetail);
		// Both ids must exist in the jieridetail layout; a missing id gives null here and the
		// listener setup below fails.
		listView=(ListView) findViewById(R.id.jieriInfo_list);
		back_img=(ImageView) findViewById(R.id.back_Image);
		back_img.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Finishing removes this screen, so control returns to whichever activity started
				// it.
				JieriDetailActivity.this.finish();
			}
		});
		// Rows appear in the order they are added: the "chiniesday" row, then "soralTerm", then
		// "yangli", then the fixed-text row for "jieri".
		ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
		Intent intent=getIntent();
		// getStringExtra returns null for an absent extra, and the null checks below rely on that
		// to skip the matching row entirely.
		String jieriStr=intent.getStringExtra("jieri");
		String chiniesday=intent.getStringExtra("chiniesday");
		String soralTerm=intent.getStringExtra("soralTerm");
		String yangli=intent.getStringExtra("yangli");
		// Each source gets its own map, so each row keeps its own label and description pair.
		HashMap<String, String> map1=new HashMap<String,String>();
		HashMap<String, String> map2=new HashMap<String,String>();
		HashMap<String, String> map3=new HashMap<String,String>();	
		// Labels are compared with equals, so a match needs the exact text, including the two
		// spaces inside combined labels such as the second one in this chain.
		if (chiniesday!=null) {
			// Stays null when no branch matches; the row is still added, with the label shown and
			// a null "jieri_info" value.
			String jieriinfo=null;
			if (chiniesday.equals("春节")) {
				jieriinfo=getResources().getString(R.string.chunjie);
			}else if (chiniesday.equals("元宵  中国情人节")) {
				jieriinfo=getResources().getString(R.string.yuanxiao);
			}else if (chiniesday.equals("头牙")) {
				jieriinfo=getResources().getString(R.string.touya);
			}else if (chiniesday.equals("端午")) {
				jieriinfo=getResources().getString(R.string.duanwu);
			}else if (chiniesday.equals("七夕")) {
				jieriinfo=getResources().getString(R.string.qixi);
			}else if (chiniesday.equals("中元节")) {
				jieriinfo=getResources().getString(R.string.zhongyuan);
			}else if (chiniesday.equals("中秋")) {
				jieriinfo=getResources().getString(R.string.zhongqiu);
			}else if (chiniesday.equals("重阳")) {
				jieriinfo=getResources().getString(R.string.chongyang);
			}else if (chiniesday.equals("腊八")) {
				jieriinfo=getResources().getString(R.string.laba);
			}else if (chiniesday.equals("尾牙")) {
				jieriinfo=getResources().getString(R.string.weiya);
			}else if (chiniesday.equals("小年")) {
				jieriinfo=getResources().getString(R.string.xiaonian);
			}else if (chiniesday.equals("除夕")) {
				jieriinfo=getResources().getString(R.string.chuxi);
			}			
			// The raw extra value becomes the row title, so the displayed title is exactly what
			// the caller sent.
			map1.put("jieri", chiniesday);
			map1.put("jieri_info", jieriinfo);
			list.add(map1);
		}		
		// Same pattern as the previous chain: a recognised label selects one description resource,
		// and any other text leaves the description null.
		if (soralTerm!=null) {
			String soralTermInfo=null;
			if (soralTerm.equals("立春")) {
				soralTermInfo=getResources().getString(R.string.lichun);
			}else if(soralTerm.equals("雨水")){
				soralTermInfo=getResources().getString(R.string.yushui);
			}else if(soralTerm.equals("惊蛰")){
				soralTermInfo=getResources().getString(R.string.jingzhe);
			}else if (soralTerm.equals("春分")) {
				soralTermInfo=getResources().getString(R.string.chunfen);
			}else if (soralTerm.equals("清明")) {
				soralTermInfo=getResources().getString(R.string.qingming);
			}else if (soralTerm.equals("谷雨")) {
				soralTermInfo=getResources().getString(R.string.guyu);
			}else if (soralTerm.equals("立夏")) {
				soralTermInfo=getResources().getString(R.string.lixia);
			}else if (soralTerm.equals("小满")) {
				soralTermInfo=getResources().getString(R.string.xiaoman);
			}else if (soralTerm.equals("芒种")) {
				soralTermInfo=getResources().getString(R.string.manzhong);
			}else if (soralTerm.equals("夏至")) {
				soralTermInfo=getResources().getString(R.string.xiazhi);
			}else if (soralTerm.equals("小暑")) {
				soralTermInfo=getResources().getString(R.string.xiaoshu);
			}else if (soralTerm.equals("大暑")) {
				soralTermInfo=getResources().getString(R.string.dashu);
			}else if (soralTerm.equals("立秋")) {
				soralTermInfo=getResources().getString(R.string.liqiu);
			}else if (soralTerm.equals("处暑")) {
				soralTermInfo=getResources().getString(R.string.chushu);
			}else if (soralTerm.equals("白露")) {
				soralTermInfo=getResources().getString(R.string.bailu);
			}else if (soralTerm.equals("秋分")) {
				soralTermInfo=getResources().getString(R.string.qiufen);
			}else if (soralTerm.equals("寒露")) {
				soralTermInfo=getResources().getString(R.string.hanlu);
			}else if (soralTerm.equals("霜降")) {
				soralTermInfo=getResources().getString(R.string.shuangjiang);
			}else if (soralTerm.equals("立冬")) {
				soralTermInfo=getResources().getString(R.string.lidong);
			}else if (soralTerm.equals("小雪")) {
				soralTermInfo=getResources().getString(R.string.xiaoxue);
			}else if (soralTerm.equals("大雪")) {
				soralTermInfo=getResources().getString(R.string.daxue);
			}else if (soralTerm.equals("冬至")) {
				soralTermInfo=getResources().getString(R.string.dongzhi);
			}else if (soralTerm.equals("小寒")) {
				soralTermInfo=getResources().getString(R.string.xiaohan);
			}else if (soralTerm.equals("大寒")) {
				soralTermInfo=getResources().getString(R.string.dahan);
			}
			// Uses the same two keys as the other rows so the single adapter mapping below binds
			// every row the same way.
			map2.put("jieri", soralTerm);
			map2.put("jieri_info", soralTermInfo);
			list.add(map2);
		}		
		// The longest chain; several labels here join two names with two spaces, for example the
		// ones at 168, 192 and 240, and each must arrive spelled exactly that way.
		if (yangli!=null) {
			String yangliInfo=null;
			if (yangli.equals("元旦")) {
				yangliInfo=getResources().getString(R.string.yuandan);
			}else if (yangli.equals("13亿人口日")) {
				yangliInfo=getResources().getString(R.string.shisanyirenkou);
			}else if (yangli.equals("110宣传日")) {
				yangliInfo=getResources().getString(R.string.yiyiling);
			}else if (yangli.equals("世界湿地日")) {
				yangliInfo=getResources().getString(R.string.shidi);
			}else if (yangli.equals("世界抗癌症日")) {
				yangliInfo=getResources().getString(R.string.kangaizheng);
			}else if (yangli.equals("西方情人节")) {
				yangliInfo=getResources().getString(R.string.qingren);
			}else if (yangli.equals("国际母语日")) {
				yangliInfo=getResources().getString(R.string.muyu);
			}
			else if (yangli.equals("全国爱耳日")) {
				yangliInfo=getResources().getString(R.string.aier);
			}
			else if (yangli.equals("学习雷锋纪念日")) {
				yangliInfo=getResources().getString(R.string.leifeng);
			}
			else if (yangli.equals("女生节")) {
				yangliInfo=getResources().getString(R.string.nvsheng);
			}
			else if (yangli.equals("妇女节")) {
				yangliInfo=getResources().getString(R.string.funv);
			}
			else if (yangli.equals("植树节")) {
				yangliInfo=getResources().getString(R.string.zhishu);
			}
			else if (yangli.equals("国际消费日")) {
				yangliInfo=getResources().getString(R.string.xiaofei);
			}
			else if (yangli.equals("世界森林日  世界睡眠日")) {
				yangliInfo=getResources().getString(R.string.senlin);
			}
			else if (yangli.equals("世界水日")) {
				yangliInfo=getResources().getString(R.string.shuiri);
			}
			else if (yangli.equals("世界气象日")) {
				yangliInfo=getResources().getString(R.string.qixiang);
			}
			else if (yangli.equals("愚人节")) {
				yangliInfo=getResources().getString(R.string.yuren);
			}
			else if (yangli.equals("世界卫生日")) {
				yangliInfo=getResources().getString(R.string.weisheng);
			}
			else if (yangli.equals("世界地球日")) {
				yangliInfo=getResources().getString(R.string.diqiu);
			}
			else if (yangli.equals("世界图书和版权日")) {
				yangliInfo=getResources().getString(R.string.tushuhebanquan);
			}
			else if (yangli.equals("全国预防接种宣传节日")) {
				yangliInfo=getResources().getString(R.string.yufangjiezhong);
			}
			else if (yangli.equals("国际秘书日  世界知识产权日")) {
				yangliInfo=getResources().getString(R.string.mishu);
			}
			else if (yangli.equals("劳动节")) {
				yangliInfo=getResources().getString(R.string.laodong);
			}
			else if (yangli.equals("青年节")) {
				yangliInfo=getResources().getString(R.string.qingnian);
			}
			else if (yangli.equals("世界红十字日")) {
				yangliInfo=getResources().getString(R.string.hongshizi);
			}
			else if (yangli.equals("国际护士节")) {
				yangliInfo=getResources().getString(R.string.hushi);
			}
			else if (yangli.equals("国际家庭日")) {
				yangliInfo=getResources().getString(R.string.jiating);
			}
			else if (yangli.equals("世界电信日")) {
				yangliInfo=getResources().getString(R.string.dianxing);
			}
			else if (yangli.equals("国际博物馆日")) {
				yangliInfo=getResources().getString(R.string.bowuguang);
			}
			else if (yangli.equals("世界无烟日")) {
				yangliInfo=getResources().getString(R.string.wuyan);
			}
			else if (yangli.equals("儿童节")) {
				yangliInfo=getResources().getString(R.string.ertong);
			}
			else if (yangli.equals("世界环境日")) {
				yangliInfo=getResources().getString(R.string.huanjing);
			}
			else if (yangli.equals("全国爱眼日")) {
				yangliInfo=getResources().getString(R.string.aiyan);
			}
			else if (yangli.equals("世界难民日")) {
				yangliInfo=getResources().getString(R.string.nanmin);
			}
			else if (yangli.equals("国际奥林匹克日")) {
				yangliInfo=getResources().getString(R.string.aolinpike);
			}
			else if (yangli.equals("全国土地日")) {
				yangliInfo=getResources().getString(R.string.tudi);
			}
			else if (yangli.equals("国际禁毒日")) {
				yangliInfo=getResources().getString(R.string.jindu);
			}
			else if (yangli.equals("建党节  香港回归纪念日")) {
				// The combined label maps to one resource; the caller must send both names with
				// the two-space separator or the description stays null.
				yangliInfo=getResources().getString(R.string.jiandan);
			}				
			else if (yangli.equals("中国人民抗日战争纪念日")) {
				yangliInfo=getResources().getString(R.string.zhongguorenminkangri);
			}				
			else if (yangli.equals("世界人口日")) {
				yangliInfo=getResources().getString(R.string.renkou);
			}				
			else if (yangli.equals("建军节")) {
				yangliInfo=getResources().getString(R.string.jianjun);
			}				
			else if (yangli.equals("抗日战争胜利纪念日")) {
				yangliInfo=getResources().getString(R.string.kangrizhanzheng);
			}				
			else if (yangli.equals("国际扫盲日")) {
				yangliInfo=getResources().getString(R.string.saomang);
			}				
			else if (yangli.equals("教师节")) {
				yangliInfo=getResources().getString(R.string.jiaoshijie);
			}	
			else if (yangli.equals("国际臭氧层保护日")) {
				yangliInfo=getResources().getString(R.string.xiuyang);
			}	
			else if (yangli.equals("全国爱牙日")) {
				yangliInfo=getResources().getString(R.string.aiya);
			}	
			else if (yangli.equals("国际和平日")) {
				yangliInfo=getResources().getString(R.string.heping);
			}	
			else if (yangli.equals("无车日")) {
				yangliInfo=getResources().getString(R.string.wuche);
			}	
			else if (yangli.equals("世界旅游日")) {
				yangliInfo=getResources().getString(R.string.lvyou);
			}	
			else if (yangli.equals("国庆节")) {
				yangliInfo=getResources().getString(R.string.guoqing);
			}	
			else if (yangli.equals("世界动物日")) {
				yangliInfo=getResources().getString(R.string.dongwu);
			}	
			else if (yangli.equals("全国高血压日")) {
				yangliInfo=getResources().getString(R.string.gaoxueya);
			}	
			else if (yangli.equals("世界邮政日")) {
				yangliInfo=getResources().getString(R.string.youzheng);
			}	
			else if (yangli.equals("世界精神卫生日")) {
				yangliInfo=getResources().getString(R.string.jingshenweisheng);
			}
			else if (yangli.equals("世界保健日")) {
				yangliInfo=getResources().getString(R.string.baojian);
			}
			else if (yangli.equals("世界标准日")) {
				yangliInfo=getResources().getString(R.string.biaozhun);
			}
			else if (yangli.equals("国际盲人节")) {
				yangliInfo=getResources().getString(R.string.mangren);
			}
			else if (yangli.equals("世界粮食日")) {
				yangliInfo=getResources().getString(R.string.liangshi);
			}
			else if (yangli.equals("联合国日")) {
				yangliInfo=getResources().getString(R.string.lianheguo);
			}
			else if (yangli.equals("中国记者节")) {
				yangliInfo=getResources().getString(R.string.jizhe);
			}
			else if (yangli.equals("中国消防宣传日")) {
				yangliInfo=getResources().getString(R.string.xiaofang);
			}
			else if (yangli.equals("世界青年节")) {
				yangliInfo=getResources().getString(R.string.qingnianoftheword);
			}
			else if (yangli.equals("光棍节")) {
				yangliInfo=getResources().getString(R.string.guanggun);
			}
			else if (yangli.equals("世界糖尿病日")) {
				yangliInfo=getResources().getString(R.string.tangniaobing);
			}
			else if (yangli.equals("国际大学生节")) {
				yangliInfo=getResources().getString(R.string.daxuesheng);
			}
			else if (yangli.equals("世界艾滋病日")) {
				yangliInfo=getResources().getString(R.string.aizhibing);
			}
			else if (yangli.equals("国际残疾人日")) {
				yangliInfo=getResources().getString(R.string.canzhiren);
			}
			else if (yangli.equals("中国法制宣传日")) {
				yangliInfo=getResources().getString(R.string.fazhixuanchuan);
			}
			else if (yangli.equals("国际志愿人员日")) {
				yangliInfo=getResources().getString(R.string.zhiyuanzhe);
			}
			else if (yangli.equals("国际民航日")) {
				yangliInfo=getResources().getString(R.string.minhang);
			}
			else if (yangli.equals("世界足球日")) {
				yangliInfo=getResources().getString(R.string.zuqiu);
			}
			else if (yangli.equals("世界人权日")) {
				yangliInfo=getResources().getString(R.string.renquan);
			}
			else if (yangli.equals("澳门回归纪念日")) {
				yangliInfo=getResources().getString(R.string.aomenhuigui);
			}
			else if (yangli.equals("国际篮球日")) {
				yangliInfo=getResources().getString(R.string.lanqiu);
			}
			else if (yangli.equals("平安夜")) {
				yangliInfo=getResources().getString(R.string.pinganye);
			}
			else if (yangli.equals("圣诞节")) {
				yangliInfo=getResources().getString(R.string.shendang);
			}
			// Added after the other two rows, so when all three extras are present this row is
			// shown third.
			map3.put("jieri", yangli);
			map3.put("jieri_info", yangliInfo);
			list.add(map3);
		}
		
		// jieriStr is read with no null check, so the launching Intent must always carry a "jieri"
		// extra; only this one exact label adds a row, and its text is a literal in the code
		// rather than a resource.
		if (jieriStr.equals("平凡的一天")) {	
			map1.put("jieri", jieriStr);
			map1.put("jieri_info", "生活点滴，记录永恒！ ");
			list.add(map1);
		}		
		
		// The from and to arrays are parallel: "jieri" fills jiriInfo_jieri and "jieri_info" fills
		// jieriInfo_detail in each inflated jieri_info row. With no extras matched, the list is
		// empty and shows no rows.
		SimpleAdapter simpleAdapter=new SimpleAdapter(this, list, R.layout.jieri_info, new String[]{"jieri","jieri_info"}, new int[]{R.id.jiriInfo_jieri,R.id.jieriInfo_detail});
		
		// Set after the list is fully built, so the adapter sees every row at once.
		listView.setAdapter(simpleAdapter);

		YongUtil.showAD(this);
	}
}
