/*
 * Asks a server whether to show a version tip and ads, and records the answers in public flags.
 * The constructor checks connectivity at once and sets HasInternet. RequestServer then runs on a
 * new thread: it signs the channel parameters with an MD5 hash, posts them with sendPost and
 * parses the reply. The flags and result are written from that thread, so they keep their defaults
 * until the reply is parsed, and the agent's initAds is called from there when ads are enabled.
 */
package pay.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Pay.Agent;
import com.EvmeNex.Utils.EvmeNexUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnToServer {

	private Agent m_Context;

	public String result = "";

	public boolean HasInternet = false;

	public String Url = "http://api.example/1.2/ongamestart.php";
	
	public String CdKey = "";

	public boolean IsShowVerNumTips = false;

	public boolean IsShowAds = false;

	private static final String TAG = "ConnToServer";

	public ConnToServer(Agent context) {
		m_Context = context;

		Check();
	}

	private void Check() {
		netConnection();

	}

	public void RequestServer() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// 计算MD5 = md5(idg+channel_name+dev)

				String HashStr = PushConstant.IDG
						+ ConnectNetMessage.getInstance(m_Context).getChannel()
						+ PushConstant.ENVTYPE;

				String hash = md5(HashStr);

				// Although it starts with "?", sendPost writes this string as the request body
				// rather than appending it to Url.
				String Param = "?idg=" + PushConstant.IDG + "&channelname="
						+ ConnectNetMessage.getInstance(m_Context).getChannel()
						+ "&dev=" + PushConstant.ENVTYPE + "&version=" + "1.22"
						+ "&mobileType=" + GetMobileTP() + "&hash=" + hash;

				result = sendPost(Url, Param);
				EvmeNexUtils.Debug_e(TAG, "-----ConectResult:" + result);
				EvmeNexUtils.Debug_e(TAG, "-------Request url==>" + Url + Param);

				// sendPost returns "" on any connection or I/O failure, so an empty reply is
				// treated as a failed request.
				if (result.equals("")) {
					EvmeNexUtils.Debug_e(TAG, "-----------------链接异常。。。。");
					IsShowVerNumTips = false;
				} else {
					// 返回值以 "|" 分隔，第二段为 JSON
					String[] qs = result.split("[|]");
					// A reply needs at least two "|" pieces; e.g. "ok|{...}" yields the JSON at
					// index 1, while "ok" alone goes to the else branch.
					if (qs.length >= 2) {
						String json = qs[1];
						Log.e(TAG, "---------"+json);

						try {
							JSONObject retmap = new JSONObject(json);
							// result is overwritten with the VerNumTip value, so it no longer
							// holds the raw reply.
							result = retmap.getString("VerNumTip");
							// A missing VerNumTip or UUAD key throws JSONException before either
							// flag is set.
							String Ads = retmap.getString("UUAD");

							IsShowVerNumTips = result.equals("1");
							IsShowAds = Ads.equals("1");
							
							EvmeNexUtils.Debug_e(TAG, "-------IsShowAds==>" + IsShowAds);

							// initAds is invoked on this background thread, not on the thread that
							// called RequestServer.
							if (IsShowAds)
								m_Context.initAds();
							else 
								return;

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						EvmeNexUtils.Debug_e(TAG, "----------------链接异常。。。。");
						IsShowVerNumTips = false;
					}
				}
			}
		});

		thread.start();
	}

	/**
	 * Maps the carrier type to "LT" or "DX", and to "YD" for YD, null or any other value.
	 */
	private String GetMobileTP() {
		String code = "YD";
		EvmeNexUtils.MobileType mb = EvmeNexUtils.getInstance(m_Context).GetMobileType();

		EvmeNexUtils.Debug_e(TAG, String.valueOf(mb));

		if (mb != null
				&& !mb.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_YD)) {
			if (mb.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_LT)) {
				code = "LT";
			} else if (mb.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_DX)) {
				code = "DX";
			}
		} else {
			code = "YD";
		}

		return code;
	}

	/**
	 * 向指定 URL 发送POST方法的请求
	 * 
	 * @param url
	 *            发送请求的 URL
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return 所代表远程资源的响应结果
	 */
	public String sendPost(String url, String param) {
		// Lines are joined without separators. If an exception occurs, whatever was read so far,
		// often "", is returned.
		String result = "";
		PrintWriter out = null;
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输出流、输入流
		finally {
			try {
				// The null checks cover failures that occur before either stream was opened.
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * MD5 哈希，返回小写十六进制字符串
	 */
	public String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder(4);
			for (byte b : messageDigest) {
				// Masking with 255 turns the signed byte into 0..255, and values below 16 get a
				// leading zero so each byte gives two digits; e.g. byte -1 becomes "ff" and byte
				// 10 becomes "0a".
				int i = 255;
				i &= b;
				if (i < 16)
					hexString.append("0");
				hexString.append(Integer.toHexString(i));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
	}

	/**
	 * Checks only whether an active network exists and reports itself available; the server is not
	 * contacted.
	 */
	public void netConnection() {
		ConnectivityManager cm = (ConnectivityManager) m_Context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni != null && ni.isAvailable()) {
			EvmeNexUtils.Debug_e(TAG, "----------------已经联网");
			HasInternet = true;
		} else {
			EvmeNexUtils.Debug_e(TAG, "-------------------------未联网");
			HasInternet = false;
		}
	}

}
