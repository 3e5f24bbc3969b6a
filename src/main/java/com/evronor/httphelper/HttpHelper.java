/*
 * Sends HTTP GET and POST requests, plain or multipart, through Apache HttpClient. Each call
 * returns the response body as text, "errorcode : N" for a non-200 status, or an empty string
 * after any exception. Synchronous methods build a new client per request and shut its connection
 * manager down when done. Request and RequestNoSSL run the POST on a new thread, then post a
 * Message to the Handler made in the constructor. The callback is queued in mCallbackLists, and
 * the handler invokes and removes the head of that queue for each message. The named API methods
 * only build a parameter list with a "mode" field and delegate to Request or RequestSync, both of
 * which use SSL.
 */
package com.evronor.httphelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpHelper {
	/**
	 * Prefix added to the status code of any non-200 reply, so a 404 becomes "errorcode : 404";
	 * isErrorString checks for it.
	 */
	static String errorcode_prefix = "errorcode : ";
	/**
	 * Created in the constructor and given to every RequestThread; it receives one message per
	 * asynchronous request.
	 */
	private Handler		mHandler = null;
	/**
	 * Callbacks waiting for their message, oldest first; worker threads and the handler both touch
	 * it only while holding its monitor.
	 */
	public ArrayList<OnResult> mCallbackLists = new ArrayList<OnResult>();
	/**
	 * Receives the body text, an error-code string, or an empty string.
	 */
	static public interface OnResult{
		void onResult(String rawstring);
	};
	/**
	 * Receives one result per requested URL, in the same order as the URLs.
	 */
	static public interface OnResultArray{
		void onResult(ArrayList<String> rawstring);
	};
	
	/*
	 * 응답이 정상인가 오류인가 확인
	 * @param String 응답
	 * @return boolean 에러응답이면 true 정상응답이면 false
	 */
	public static boolean isErrorString(String rawstring)
	{
		// The empty string returned on exceptions does not match, so only status-code failures
		// count here; a null argument throws NullPointerException.
		if(rawstring.startsWith(errorcode_prefix))
			return true;
		return false;
	}
	/**
	 * Reads the whole body line by line and ends every line with "\n", so a body of "a\r\nb" comes
	 * back as "a\nb\n"; an invalid URI or any exception yields "".
	 */
	static public String httpGetSync(String targeturl, boolean useSSL){
		HttpClient client = null;
		try{
			client = useSSL ? getSSLHttpClient() : new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "monster");
        	HttpGet get =  new HttpGet();
        	try {
				get.setURI(new URI(targeturl));
			} catch (URISyntaxException e1) {
            	e1.printStackTrace();
            	return "";
			}
			HttpResponse resp = client.execute(get);
			int errorcode = resp.getStatusLine().getStatusCode();
			if(errorcode==HttpStatus.SC_OK){
				// No charset is given, so the body is decoded with the platform default charset.
				BufferedReader br = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer sb = new StringBuffer();
				while(true) {
					String str = br.readLine();
					if(str==null) break;
					sb.append(str).append("\n");
				}
				br.close();
				return sb.toString();
			}
			// A non-200 reply such as 500 returns "errorcode : 500" without reading the body.
			return errorcode_prefix+Integer.toString(errorcode);
		}catch(Exception e1){
			e1.printStackTrace();
			return "";
		}finally{
			// Runs on every path, including the early returns, because each call owns its client
			// and never reuses it.
			if(client!=null) client.getConnectionManager().shutdown();
		}
	}
	/**
	 * Starts one thread per URL. Every slot is first filled with null, each thread writes only its
	 * own index, and because httpGetSync never returns null, the callback fires exactly once, from
	 * the thread that fills the last slot. An empty URL list starts no threads and never calls
	 * back.
	 */
	static public void httpGetAsync(ArrayList<String> targeturls, final boolean useSSL, final OnResultArray onresult){
		final ArrayList<String> rawstrings = new ArrayList<String>();
		for(int i=0; i<targeturls.size(); i++){
			rawstrings.add(null);
		}
		for(int i=0; i<targeturls.size(); i++){
			final String url = targeturls.get(i);
			final int position = i;
			Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					String rawstring=HttpHelper.httpGetSync(url, useSSL);
					// Setting the slot and scanning for nulls under one lock means only the final
					// writer can see the list full; earlier writers scanned before it was full.
					synchronized(rawstrings){
					rawstrings.set(position, rawstring);
					for(int k=0; k<rawstrings.size(); k++){
						if(rawstrings.get(k)==null){
							return;
						}
					}
					}
					// Runs outside the lock on that worker thread, not on the UI thread, and
					// receives the shared list itself.
					if(onresult!=null) onresult.onResult(rawstrings);
				}
				
			});
			thread.start();
		}
	}
	/**
	 * Works like httpGetSync, except that it sends params as a UTF-8 form body, e.g.
	 * mode=login&userid=...; a null params list throws inside the try and yields "".
	 */
	static public String httpPostSync(String targeturl, List<NameValuePair> params, boolean bSSL){
		HttpClient client = null;
		try{
			client = bSSL ? getSSLHttpClient() : new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "monster");
        	HttpPost post =  new HttpPost();
        	try {
				post.setURI(new URI(targeturl));
			} catch (URISyntaxException e1) {
            	e1.printStackTrace();
            	return "";
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			post.setEntity(entity);
			HttpResponse resp = client.execute(post);
			int errorcode = resp.getStatusLine().getStatusCode();
			if(errorcode==HttpStatus.SC_OK){
				BufferedReader br = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer sb = new StringBuffer();
				while(true) {
					String str = br.readLine();
					if(str==null) break;
					sb.append(str).append("\n");
				}
				br.close();
				return sb.toString();
			}
			return errorcode_prefix+Integer.toString(errorcode);
		}catch(Exception e1){
			e1.printStackTrace();
			return "";
		}finally{
			if(client!=null) client.getConnectionManager().shutdown();
		}
	}
	/**
	 * Runnable base for the asynchronous requests; run does nothing here. SSL defaults to on, and
	 * being an inner class it reaches the outer mCallbackLists. Its own mHandler field hides the
	 * outer one.
	 */
	private class HelperBaseThread implements Runnable{
		private Handler		mHandler;
		private boolean		mUseSSL;
		
		/**
		 * Leaves the handler null; sendMessage needs a non-null handler.
		 */
		public HelperBaseThread(){
			mHandler = null;
			mUseSSL = true;
		}
		public HelperBaseThread(Handler handler){
			mHandler = handler;
			mUseSSL = true;
		}
		public void run() {
			
		}
		public void useSSL(boolean bsslenable){
			mUseSSL = bsslenable;
		}
		/**
		 * Treats only an empty result as failure, so "errorcode : 500" still reports Success true.
		 * The same flag is returned and put in the message.
		 */
		protected boolean httpPost(String targeturl, List<NameValuePair> params, OnResult callback){
			boolean bSuccess = false;
			String recvstring = httpPostSync(targeturl, params, mUseSSL);
			if (recvstring.length()<=0) sendMessage(bSuccess, "", callback);
			else{
				bSuccess = true;
				sendMessage(bSuccess, recvstring, callback);
			}
			return bSuccess;
		}
		/**
		 * Packs the flag as "Success" and the text as "RecvData"; the handler reads only RecvData.
		 * Adding the callback and sending the message under one lock keeps the queue order equal
		 * to the message order, so the head of the queue always belongs to the message being
		 * handled.
		 */
		protected void sendMessage(boolean bSuccess, String recvstring, OnResult callback){
			Bundle b = new Bundle();
			b.putBoolean("Success", bSuccess);
			b.putString("RecvData", recvstring);
	        Message msg = Message.obtain(mHandler, 0);
	        msg.setData(b);
	        synchronized(mCallbackLists){
	        	mCallbackLists.add(callback);
	        	mHandler.sendMessage(msg);
	        }
		}
	}

  /**
   * Uses the default SSL socket factory with browser-compatible hostname checks, registers http on
   * 80 and https on 443, and sets HTTP/1.1 with UTF-8 on a thread-safe connection manager. Any
   * exception while building it falls back to a default client.
   */
  public static HttpClient getSSLHttpClient() {  
    try {  
      SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();  
      sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);  
  
      HttpParams params = new BasicHttpParams();  
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
      HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);  
  
      SchemeRegistry registry = new SchemeRegistry();  
      registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
      registry.register(new Scheme("https", sf, 443));  
  
      ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);  
      return new DefaultHttpClient(ccm, params);  
    } catch (Exception e) {  
      return new DefaultHttpClient();  
    }  
  }
  
	/**
	 * Holds one POST (URL, parameters, callback) and performs it once when run.
	 */
	private class RequestThread extends HelperBaseThread	{
		private String					mTargetUrl;
		private List<NameValuePair>		mParams;
		private OnResult				mCallback;
		public RequestThread() {
			super();
		}
		public RequestThread(String targeturl, List<NameValuePair> params, OnResult callback, Handler handler)	{
			super(handler);
			mTargetUrl = targeturl;
			// Copies the list so that later changes by the caller do not reach the request on the
			// other thread; the pairs themselves are shared.
			mParams = new ArrayList<NameValuePair>(params);
			mCallback = callback;
		}
		@Override
		public void run() {
			httpPost( mTargetUrl,mParams,mCallback);
		}
	}

	/**
	 * Handler() binds to the Looper of the constructing thread, so an HttpHelper must be made on a
	 * thread that has one, usually the UI thread, where handleMessage and every OnResult callback
	 * then run.
	 */
	public HttpHelper()
	{
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Stays "" when the message carries no bundle.
				String recvstring = "";
				Bundle b = msg.getData();
			    if(b!=null)
			    {
			        recvstring = b.getString("RecvData");
			        Log.i("HttpHelper", "handleMessage: " + recvstring);
			    }
			    synchronized(mCallbackLists){
			    // Calls the head first and removes it afterwards; a message arriving with nothing
			    // queued is ignored.
			    if(!mCallbackLists.isEmpty())
			    {
			    	mCallbackLists.get(0).onResult(recvstring);
			    	mCallbackLists.remove(0);
			    }
			    }
			}
		};
	}
	/**
	 * Always returns true at once, because the result arrives later through the callback; every
	 * call starts a new thread and uses SSL.
	 */
	public boolean Request(String targeturl, List<NameValuePair> params, OnResult callback)
	{
		Thread   thread = new Thread(new RequestThread(targeturl, params, callback, mHandler));
		thread.start();
		return true;
	}
	/**
	 * Same as Request, but the thread posts over plain HTTP.
	 */
	public boolean RequestNoSSL(String targeturl, List<NameValuePair> params, OnResult callback)
	{
		RequestThread requestthread = new RequestThread(targeturl, params, callback, mHandler);
		requestthread.useSSL(false);
		Thread   thread = new Thread(requestthread);
		thread.start();
		return true;
	}
	/**
	 * Blocks the calling thread until the SSL POST finishes and returns its raw string.
	 */
	public String RequestSync(String targeturl, List<NameValuePair> params)
	{
		return httpPostSync(targeturl, params, true);
	}
	public String RequestNoSSLSync(String targeturl, List<NameValuePair> params)
	{
		return httpPostSync(targeturl, params, false);
	}
	/**
	 * Sends a multipart POST. Files become parts uploadfile1, uploadfile2 and so on in array
	 * order, so two paths give uploadfile1 and uploadfile2; then each parameter becomes a UTF-8
	 * text part. A null filelist sends only the parameters; failures are logged with Log.e and
	 * return "".
	 */
	public String RequestFileUpload(String targeturl, List<NameValuePair> params, String[] filelist, boolean bSSL)
	{
		HttpClient client = null;
		try{
			client = bSSL ? getSSLHttpClient() : new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "monster");
        	HttpPost post =  new HttpPost();
        	try {
				post.setURI(new URI(targeturl));
			} catch (URISyntaxException e1) {
            	e1.printStackTrace();
            	return "";
			}
			MultipartEntity reqEntity = new MultipartEntity();
			if(filelist!=null)
			{
				for(int i=0; i<filelist.length; i++)
				{
                    File file = new File(filelist[i]);
                    FileBody fbody = new FileBody(file);
                    reqEntity.addPart("uploadfile"+(i+1), fbody);					
				}
			}
			// params must be non-null; a NullPointerException here is caught and returns "".
			for(NameValuePair pair : params) reqEntity.addPart(pair.getName(), new StringBody(pair.getValue(), Charset.forName(HTTP.UTF_8)));
			post.setEntity(reqEntity);
			HttpResponse resp = client.execute(post);
			int errorcode = resp.getStatusLine().getStatusCode();
			if(errorcode==HttpStatus.SC_OK){
				BufferedReader br = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer sb = new StringBuffer();
				while(true) {
					String str = br.readLine();
					if(str==null) break;
					sb.append(str).append("\n");
				}
				br.close();
				return sb.toString();
			}
			return errorcode_prefix+Integer.toString(errorcode);
		}catch(Exception e1){
            Log.e("Debug", "error: " + e1.getMessage(), e1);
			return "";
		}finally{
			if(client!=null) client.getConnectionManager().shutdown();
		}
	}

	/*
	 * 사용자 로그인 요청
	 * @param targeturl 접속할  기본주소
	 * @param id 아이디
	 * @param pwd 비밀번호
	 * @param callback 응답을 받을 콜백
	 * @return boolean 항상 true
	 */
	public boolean Login(String targeturl, String id, String pwd, OnResult callback){
		// Posts mode=login with userid and userpw through Request, so the reply reaches callback
		// on the handler thread.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "login"));
		params.add(new BasicNameValuePair("userid", id));
		params.add(new BasicNameValuePair("userpw", pwd));
		return this.Request(targeturl, params, callback);
	}
	/**
	 * Sends the same login fields but blocks and returns the raw reply.
	 */
	public String LoginSync(String targeturl, String id, String pwd){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "login"));
		params.add(new BasicNameValuePair("userid", id));
		params.add(new BasicNameValuePair("userpw", pwd));
		return this.RequestSync(targeturl, params);
	}
	/**
	 * Posts mode=sendaddr; the whole contacts string goes in a single "addr" field.
	 */
	public boolean SendContacts(String targeturl, String userno, String token, String apptype, String contacts, OnResult callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "sendaddr"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("addr", contacts));
		return this.Request(targeturl, params, callback);
	}
	public String SendContactsSync(String targeturl, String userno, String token, String apptype, String contacts){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "sendaddr"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("addr", contacts));
		return this.RequestSync(targeturl, params);
	}
	/**
	 * Posts mode=flist; action is sent as "getflag".
	 */
	public boolean GetFriends(String targeturl, String userno, String token, String apptype, String action, OnResult callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "flist"));
		params.add(new BasicNameValuePair("getflag", action));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		return this.Request(targeturl, params, callback);
	}
	/**
	 * Blocking form of GetFriends, with the same fields.
	 */
	public String GetFriendsSync(String targeturl, String userno, String token, String apptype, String action){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "flist"));
		params.add(new BasicNameValuePair("getflag", action));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		return this.RequestSync(targeturl, params);
	}
	/**
	 * Posts mode=sendsms with the phone number as "phno".
	 */
	public boolean RequestPhoneAuth(String targeturl, String userno, String token, String apptype, String phonenumber, OnResult callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "sendsms"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("phno", phonenumber));
		return this.Request(targeturl, params, callback);
	}
	/**
	 * Blocking form of RequestPhoneAuth.
	 */
	public String RequestPhoneAuthSync(String targeturl, String userno, String token, String apptype, String phonenumber){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "sendsms"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("phno", phonenumber));
		return this.RequestSync(targeturl, params);
	}
	/**
	 * Posts mode=saveinfo with the same fields as RequestPhoneAuth plus "deviceid".
	 */
	public boolean ResponsePhoneAuth(String targeturl, String userno, String token, String apptype, String phonenumber, String deviceid, OnResult callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "saveinfo"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("phno", phonenumber));
		params.add(new BasicNameValuePair("deviceid", deviceid));
		return this.Request(targeturl, params, callback);
	}
	/**
	 * Blocking form of ResponsePhoneAuth.
	 */
	public String ResponsePhoneAuthSync(String targeturl, String userno, String token, String apptype, String phonenumber, String deviceid){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "saveinfo"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("phno", phonenumber));
		params.add(new BasicNameValuePair("deviceid", deviceid));
		return this.RequestSync(targeturl, params);
	}
	/**
	 * Posts mode=updatefriend with friendno and action through Request.
	 */
	public boolean ManageFriends(String targeturl, String userno, String token, String apptype, String action, String friendno, OnResult callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "updatefriend"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("friendno", friendno));
		params.add(new BasicNameValuePair("action", action));
		return this.Request(targeturl, params, callback);
	}
	/**
	 * Blocking overload, told apart only by the missing callback; it returns the raw reply.
	 */
	public String ManageFriends(String targeturl, String userno, String token, String apptype, String action, String friendno){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "updatefriend"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("friendno", friendno));
		params.add(new BasicNameValuePair("action", action));
		return this.RequestSync(targeturl, params);
	}
	/**
	 * Posts mode=invite: the sender's own number goes in "phonenumber", the target number in
	 * "addr", and the nickname in "usernicknm".
	 */
	public boolean SendSMS(String targeturl, String userno, String token, String apptype, String nicknm, String myphonenumber, String phonenumber, OnResult callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "invite"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("usernicknm", nicknm));
		params.add(new BasicNameValuePair("phonenumber", myphonenumber));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("addr", phonenumber));
		return this.Request(targeturl, params, callback);
	}
	/**
	 * Blocking form of SendSMS, with the same field mapping.
	 */
	public String SendSMSSync(String targeturl, String userno, String token, String apptype, String nicknm, String myphonenumber, String phonenumber){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "invite"));
		params.add(new BasicNameValuePair("userno", userno));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("usernicknm", nicknm));
		params.add(new BasicNameValuePair("phonenumber", myphonenumber));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("addr", phonenumber));
		return this.RequestSync(targeturl, params);
	}
	/**
	 * Posts mode=checkversion with a fixed ostype of "android", plus apptype and version.
	 */
	public boolean CheckVersion(String targeturl, String userno, String token, String apptype, String version, String phonenumber, OnResult callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "checkversion"));
		params.add(new BasicNameValuePair("ostype", "android"));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("version", version));
		return this.Request(targeturl, params, callback);
	}
	/**
	 * Blocking overload of CheckVersion that returns the raw reply.
	 */
	public String CheckVersion(String targeturl, String userno, String token, String apptype, String version, String phonenumber){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "checkversion"));
		params.add(new BasicNameValuePair("ostype", "android"));
		params.add(new BasicNameValuePair("apptype", apptype));
		params.add(new BasicNameValuePair("version", version));
		return this.RequestSync(targeturl, params);
	}
}
