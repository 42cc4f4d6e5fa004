/*
 * Obtains a resource file of the given type. It fetches metadata from BeautyApi on a background
 * thread, then downloads a zip from the returned address and extracts it to a target path. The
 * extracted path is then checked by MD5 when configured. Results go to callbackHandler: what 1
 * with the path on success, what 2 on any failure. Call startFetch to begin. handleResponse fills
 * filePath, md5 and useMd5, which checkLocalFile reads later. An existing valid target skips the
 * download.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welnovia.lib.utils.ZipUtils;
import com.welnovo.lib.DownloadTask;
import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.StoragePathUtil;
import com.solrolor.lib.bean.GetWxOtherfileResponse;

import java.io.File;

import com.welnovo.lib.DigestUtils;

public class OtherFileDownloader
{
	DownloadTask downloader;
	String filePath = "";
	String savedUrl = "";
	String md5 = "";
	/**
	 * 0 compares the file's MD5 with md5. 1 accepts an existing file without hashing. Any other
	 * value treats an existing file as invalid and deletes it.
	 */
	int useMd5 = 0;
	private Context context;
	private Context hostContext;
	private String packageName;
	private Handler callbackHandler;
	
	private String savedName = "";
	private int type = 0;
	public OtherFileDownloader(Context context, Handler handler, String packageName, int type)
	{
		this.context = context;
		this.hostContext = context;
		this.packageName = packageName;
		this.type = type;
		this.callbackHandler = handler;
	}
		
	/**
	 * Does nothing before a download has begun; exceptions from the task are printed and
	 * swallowed.
	 */
	public void cancel()
	{
		try
			{
				if(downloader != null)
					downloader.cancel();
			}
			catch (Exception e) 
			{
				e.printStackTrace();	

			}
		}
		
	/**
	 * Results are silently dropped when no callback handler was given.
	 */
	public void sendResult(int what, Object params)
		{
		if(callbackHandler != null)
		{
			Message m = new Message();
			m.what = what;
			m.obj = params;
			callbackHandler.sendMessage(m);
		}
	}
	//1.先获取后台信息
	public void startFetch()
	{

		// The network call runs off the caller's thread. The state, or -1 for a null response, is
		// handed to responseHandler.
		Thread t = new Thread()
			{
				public void run()
				{
					GetWxOtherfileResponse resp = BeautyApi.getWxOtherFile(type);
					Message m = new Message();
					m.what = (resp != null) ? resp.getState() : -1;
					m.obj = resp;
					responseHandler.sendMessage(m);
				}
			};
		t.start();
	}
	
	//使用获取到的下载地址下载zip文件
	Handler responseHandler = new Handler()
		{
			public void handleMessage(Message m)
			{
				super.handleMessage(m);
				// Only state 0 with a response body continues; anything else reports failure.
				if(m.what == 0 && m.obj != null)
					handleResponse((GetWxOtherfileResponse)m.obj);
				else
					sendResult(2, "");
			}
		};
		
		private void handleResponse(GetWxOtherfileResponse response)
		{
				if(response == null)
				{
					sendResult(2, "");
					return;
				}
			
				// md5 and useMd5 are stored first because checkLocalFile relies on them both here
				// and after extraction.
				String furl = response.getFurl();
				md5 = response.getMd5();
				useMd5 = response.getUsemd5();
				if(furl == null || furl.isEmpty())
				{
						sendResult(2, "");
						return;
				}
				
				//zip文件，解压后的资源
				filePath = StoragePathUtil.getFilePathAlt(context, packageName, type);
				if(filePath.isEmpty())
				{
						sendResult(2, "");
						return;
				}
				
				// If the target already passes the check, success has been sent. Otherwise an
				// invalid target was deleted and the download proceeds.
				if(checkLocalFile())
					return;
					
				//缓存路径，下载的zip文件
				final String savePath = StoragePathUtil.getFilePath(context, packageName, type);
				if(savePath.isEmpty())
				{
						sendResult(2, "");
						return;
				}

				
				// A leftover zip is removed so the download writes a fresh file.
				File f = new File(savePath);
				if(f.exists())
					f.delete();
				
				downloader = new DownloadTask(0, furl, savePath, true);
					
				downloader.setListener(new DownloadTask.DownloadListener()
				{
					public void onError(int id)
					{
						sendResult(2, "");
					}
					public void onProgress(int id, int progress){}
					public void onStart(int id, long size){}
					public void onPaused(int id){}
					public void onCancelled(int id){}
					public void onResumed(int id, long size){}
					public void onComplete(int id)
					{
						extractAndFinish(savePath);
					}
				});
				downloader.startDownload(false);
		}
		
		/**
		 * Unzips, deletes the zip, then re-runs checkLocalFile. An exception or a failed check
		 * sends failure.
		 */
		private void extractAndFinish(String savePath)
		{
			try
			{
				ZipUtils.extract(savePath, filePath);
				new File(savePath).delete();
				
				if(checkLocalFile())
					return;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			sendResult(2, "");	
		}
		
		private void notifySuccess(String path)
		{
			sendResult(1, path);	
		}
		
		/**
		 * Returns true only after it has sent success. With useMd5 0, a local hash "ABC" matches
		 * md5 "abc" because both sides are lowercased. A mismatch deletes the file.
		 */
		private boolean checkLocalFile()
			{
				File fp = new File(filePath);
				if(fp.exists())
				{
					try
					{
					if(useMd5 == 0)
					{
						String localMd5 = DigestUtils.hashFile(fp.getPath()).toLowerCase();
						if(localMd5.equals(md5.toLowerCase()))
						{
							notifySuccess(filePath);
							return true;
						}
					}
					else if(useMd5 == 1)
					{
						notifySuccess(filePath);
						return true;
					}
					
					fp.delete();
					}
					catch(Exception e)
					{
						e.printStackTrace();	
					}
				}
				
				return false;
			}
		
	}
