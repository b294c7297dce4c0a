/*
 * Manages one MQTT chat connection with the Paho synchronous client and relays each client event
 * to the app as a broadcast that ChatBroadcastReceiver decodes. connect builds the options,
 * replaces any earlier client and registers a callback, then connects and subscribes on a pool
 * thread, so it returns before the link is up. The client and topic fields are static, so all
 * instances share one connection and the latest connect wins. sendMessage needs connect to have
 * created the client first, and failures of connect and publish both come back as EXCEPTION_LOST
 * broadcasts.
 */
package com.symenix.chat.mqtt;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.StringUtils;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.symenix.chat.entity.Msg;
import com.symenix.chat.receiver.ChatBroadcastReceiver;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class ChatClient {

    String tag = ChatClient.class.getSimpleName();

    private Context context;

    private static String host = System.getProperty("chat.host", "tcp://chat.example:8089");
    /**
     * Static, so it is shared by every ChatClient; start closes and replaces it, and sendMessage
     * and isConnected read whichever client was made last.
     */
    private static MqttClient client;
    private static MqttTopic topic;
    private MqttConnectOptions options;

    private String username;
    private String password;
    private String clientId;
    private String selfTopic;

    public ChatClient(Context context, String username, String password, String clientId, String selfTopic) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.selfTopic = selfTopic;
    }

    public void connect() {
        Log.d(tag, "start connect .");

        try {
            // Only errors raised while building the client reach this catch; connect and subscribe
            // failures happen later on the pool thread and are reported there.
            start();
        } catch (Exception e) {
            sendResponse(ChatBroadcastReceiver.EXCEPTION_LOST, "异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    private void start() throws Exception {

        options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions or queued messages between
        // connections, so the subscriptions below are made again after every connect.
        options.setCleanSession(true);
        options.setUserName(username);
        options.setPassword(password.toCharArray());
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(30);
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);

        Log.d(tag, "create new client .");
        // A previous client is disconnected and closed first so its callback and socket do not
        // outlive the replacement; errors here are only logged, so a new client is still created.
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        client = new MqttClient(host, clientId, new MemoryPersistence());
        Log.d(tag, "set callback...............");
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable arg0) {
                Log.d(tag, "connectionLost..............." + arg0);
                sendResponse(ChatBroadcastReceiver.CONNECTION_LOST, "连接已断开");
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken arg0) {
                Log.d(tag, "deliveryComplete..............." + arg0);
                sendResponse(ChatBroadcastReceiver.DELIVERY_COMPLETE, "消息已发送");
            }

            @Override
            public void messageArrived(String arg0, MqttMessage arg1) throws Exception {
                Log.d(tag, "messageArrived..............." + arg1.toString());
                // Empty payloads are dropped, and any other payload text is forwarded unparsed
                // because the receiver does the JSON decoding.
                if (!StringUtils.isEmpty(arg1.toString())) {
                    sendResponse(ChatBroadcastReceiver.MESSAGE_ARRIVED, arg1.toString());
                }
            }
        });
        Log.d(tag, "new MqttClient...............");


        // Connecting blocks for up to the 10 second timeout, so it runs on a pool thread; the
        // subscriptions come after connect because subscribing needs a live connection.
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    client.connect(options);
                    client.subscribe(clientId);
                    client.subscribe(selfTopic);
                } catch (MqttException e) {
                    sendResponse(ChatBroadcastReceiver.EXCEPTION_LOST, "异常：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The code is one of ChatBroadcastReceiver's four constants and the text is the payload or
     * error message; setting the package limits delivery to receivers in this app.
     */
    public void sendResponse(int requestCode, String resultMsg) {
        Intent intent = new Intent(ChatBroadcastReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(ChatBroadcastReceiver.RESULT_CODE, requestCode);
        intent.putExtra(ChatBroadcastReceiver.RESULT_MSG, resultMsg);
        context.sendBroadcast(intent);
    }

    public boolean isConnected() {
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }

    /**
     * Returns true only when a connected client was disconnected and closed without error; a
     * missing or unconnected client gives false.
     */
    public boolean disConnect() {
        if ((client != null) && (client.isConnected())) {
            try {
                client.disconnect();
                client.close();
                return true;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 发送消息
     */
    public void sendMessage(Msg msg, String targetTopic) {
        // Assumes connect has already run; the topic is resolved on every send, so targetTopic can
        // differ from call to call.
        topic = client.getTopic(targetTopic);
        MqttMessage message = new MqttMessage();
        // QoS 1 asks for at-least-once delivery, so duplicates are possible; messages are not
        // retained, so later subscribers do not receive them.
        message.setQos(1);
        message.setRetained(false);
        String str = JSONUtils.toJson(msg);
        message.setPayload(str.getBytes());
        try {
            topic.publish(message);
        } catch (MqttException e) {
            sendResponse(ChatBroadcastReceiver.EXCEPTION_LOST, "异常：" + e.getMessage());
            e.printStackTrace();
        }
    }
}
