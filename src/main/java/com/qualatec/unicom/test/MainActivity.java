/*
 * Test screen that drives the offline SDK through five buttons: init, login, pay, reading the
 * declaration messages and exit. Four of them call a static TwOfflineSDK method with a
 * TwOfflineCallback; each callback turns the JSON result string into a result bean with
 * Tools.ToObject and switches on its code to pick a toast. The declaration button reads a JSON
 * array from the SDK instead and shows only some of its entries. TwOfflineSDK.onCreate is called
 * in onCreate before any listener is attached.
 */
package com.qualatec.unicom.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.popcap.pvz2cthdtw.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 启动页面
 * 
 */
public class MainActivity extends Activity
{

  
    private Button login;

    private Button btnPay;

    
    private Button initBtn;

    private Button declareBtn;
    
    
    private Button exitBtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each id looked up below must exist in this inflated layout; otherwise findViewById
        // returns null and the setOnClickListener calls below throw.
        setContentView(R.layout.activity_init);
        TwOfflineSDK.onCreate(this);
        initBtn = findViewById(com.example.talkwebofflinesdk_unicom.R.id.init);
        btnPay = findViewById(com.example.talkwebofflinesdk_unicom.R.id.pay);
        login = findViewById(com.example.talkwebofflinesdk_unicom.R.id.login);
        declareBtn = findViewById(com.example.talkwebofflinesdk_unicom.R.id.getDeclareMsg);
        exitBtn = findViewById(com.example.talkwebofflinesdk_unicom.R.id.exit);
        
        initBtn.setOnClickListener(new View.OnClickListener()
        {
			
			public void onClick(View v)
			{
				TwOfflineSDK.init(MainActivity.this, "109", new TwOfflineCallback()
				{
					
					public void onResponse(int eventCode, String result)
					{
						System.out.println("onResponse result is "+result);
						// Only 4000 and 4001 show a toast; any other init code is ignored.
						InitResultBean initResultBean = Tools.ToObject(result, InitResultBean.class);
                        switch (initResultBean.code)
                        {
                            // 初始化成功
                            case 4000:
                                Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
                                break;
                            // 初始化失败
                            case 4001:
                                Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
					}
				});
			}
		});
        
        // 登录
        login.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
               TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback()
            {
				
				public void onResponse(int eventCode, String result)
				{
					System.out.println("onResponse result is "+result);
					LoginResultBean loginResultBean = Tools.ToObject(result, LoginResultBean.class);
					// Both 3006 and 3000 count as success, but only 3000 also shows the bean's
					// userId. 3001 and 3002 show failure and cancel, and other codes are ignored.
					switch (loginResultBean.code)
					{

						case 3006:
							 Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
							break;
						case 3000:
							Toast.makeText(MainActivity.this, "login success--uid===" + loginResultBean.userId, Toast.LENGTH_SHORT).show();
							break;
						case 3001:
							Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
							break;
						case 3002:
							Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
					}
				}
			});
            }
        });

        // 购买道具
        btnPay.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
        	    String payCode = "40010901";
                // A UUID string has 36 characters; keeping the first 17 gives a fresh id on every
                // click: eight hex digits, a dash, four hex digits, a dash and three more hex
                // digits.
                String orderNumber = UUID.randomUUID().toString().substring(0, 17);
                System.out.println("orderNumber is " + orderNumber);
                TwOfflineSDK.pay(payCode, orderNumber, MainActivity.this, new TwOfflineCallback()
                {
					
					public void onResponse(int eventCode, String result)
					{
						
						System.out.println("onResponse result is "+result);
						PayResultBean payResultBean = Tools.ToObject(result, PayResultBean.class);
						switch (payResultBean.code)
                        {
                            // 支付成功
                            case 9999:
                            	System.err.println("支付成功了----------------");
                                // orderId is read from the bean the SDK sent back, not from the
                                // local orderNumber.
                                Toast.makeText(MainActivity.this, "successful orderNumber is " + payResultBean.orderId, Toast.LENGTH_LONG).show();
                                break;
                            // 支付取消
                            case 2000:
                                Toast.makeText(MainActivity.this, "cancer orderNumber is " + payResultBean.orderId, Toast.LENGTH_LONG).show();
                                break;
                            // 支付失败
                            case 1000:
                                Toast.makeText(MainActivity.this, "failed error msg is " + payResultBean.msg, Toast.LENGTH_LONG).show();
                                break;
                            default:
                            	// Any unlisted code is shown exactly like 1000, with the bean's
                            	// msg, so an unknown result reads as a failure.
                            	Toast.makeText(MainActivity.this, "failed error msg is " + payResultBean.msg, Toast.LENGTH_LONG).show();
                                break;
                        }
					}
				});
            }
        });

        // 获取开发者声明
        declareBtn.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // The result is expected to be a JSON array string whose elements are objects with
                // an int "type". Only entries of type 1 are shown, using their "msg"; all entries
                // are printed.
                String msgList = TwOfflineSDK.getDeclareMsg();
                System.out.println(msgList);
                try
                {
                    JSONArray msgArray = new JSONArray(msgList);
                    JSONObject msgJson;
                    int declare_type;
                    for (int i = 0; i < msgArray.length(); i++)
                    {
                        msgJson = (JSONObject) msgArray.get(i);
                        System.out.println(msgJson.toString());
                        declare_type = msgJson.getInt("type");
                        if(declare_type == 1)
                        {
                        	 Toast.makeText(MainActivity.this, "declareMsg is " + msgJson.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch (JSONException e)
                {
                    // Malformed JSON or a missing key ends the loop at that element with only a
                    // stack trace; toasts already started stay on screen.
                    e.printStackTrace();
                }
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener()
        {
			
			public void onClick(View v)
			{
				 // On 5000 the process is ended with System.exit(0); 5001 leaves the app running
				 // with a toast, and other codes do nothing.
				 TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback()
				{
					
					public void onResponse(int eventCode, String result)
					{
						System.out.println("onResponse result is "+result);
						ExitResultBean exitResultBean = Tools.ToObject(result, ExitResultBean.class);
						switch (exitResultBean.code)
                        {
                            // 用户确认退出
                            case 5000:
                                Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
                                System.exit(0);
                                MainActivity.this.finish();
                                break;
                            // 用户取消退出
                            case 5001:
                                Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
					}
				});
			}
		});
    }

   
}
