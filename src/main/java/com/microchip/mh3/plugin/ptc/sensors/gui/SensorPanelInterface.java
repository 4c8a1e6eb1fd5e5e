package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * センサーパネルインターフェース
 */
public interface SensorPanelInterface {

    // スライダーに必要なチャネル数
    public static final int nSlider_Channel_Min_Value = 2;
    // ホイールに必要なチャネル数
    public static final int nWheel_Channel_Min_value = 3;
    // サーフェースのチャネル数
    public static final int nSurface_Channel_Min_Value = 2;
        
    // スライダー、ホイールのシンボルIDを登録
    LinkedHashMap<String,Integer> lhm_Slider_wheel_SymbolID = new LinkedHashMap<>();
    // サーフェースのシンボルIDを登録
    LinkedList<Point> array_Surface_Pin_Combinations_mutual=new LinkedList<>();

    /**
     * センサー選択状態を設定する
     *
     * @param bStatus 状態 true:選択,false:選択解除
     */
    void fnShowSelectionStatus(boolean bStatus);

    /**
     * センサー選択状態を取得する
     *
     * @return 選択状態 true:選択,false:選択解除
     */
    boolean fnGetSelectionStatus();

    /**
     * センサーの名前を取得する
     *
     * @return センサーの名前
     */
    String fngetDeviceName();

    /**
     * スロータIDを取得する（スロータのみ）
     *
     * @return スロータID
     */
    String fngetScrollerID();

    /**
     * センサーIDを取得する
     *
     * @return センサーID
     */
    int fngetDeviceID();

    /**
     * コンフィグされたチャネル配列を取得する
     *
     * @return チャネル配列
     */
    Channel[] fngetCofniguredChannelsList();

    /**
     * センサーIDを取得する
     *
     * @return センサーID
     */
    String fngetSensorID();

    /**
     * 境界線を取得する
     *
     * @return 境界線
     */
    Rectangle fngetBounds();

    /**
     * デバイスタイプを取得する
     *
     * @return デバイスタイプ
     */
    String fngetDeviceType();

    /**
     * センサーIDを更新する
     *
     * @param nDeviceID センサーID
     */
    void fnUpdateDevice_GraphicsData(int nDeviceID);

    /**
     * チャネル配列を更新する
     *
     * @param channelArray チャネル配列
     */
    void fnUpdateDevice_ChannelArray(Channel[] channelArray);

    /**
     * ピン選択のエラーステータスを設定する
     *
     * @param bStatus ステータス
     */
    void fnSetPinSelectionErrorStatus(boolean bStatus);

    /**
     * ローパワーステータスを設定する
     *
     * @param bLStatus
     */
    void setLowpowerStatus(boolean bLStatus);

    /**
     * ローパワー状態化取得する
     *
     * @return 状態
     */
    boolean isLowpower();

    /**
     * 別タブからのハイライトタスクを設定する
     * @param enable 
     */
    void highlight(boolean enable);
    
    /**
     * ローパワーステータスを取得する
     *
     * @return ステータス
     */
    default boolean isLowpower(JLabel sensorLabel)
    {
        // The unselected look is on the disabled icon when the label is disabled, but this reads
        // the disabled icon when enabled; both carry the same description because
        // setLowpowerStatus sets them as a pair.
        ImageIcon icon = sensorLabel.isEnabled() ? 
            (ImageIcon)sensorLabel.getDisabledIcon() : (ImageIcon)sensorLabel.getIcon();
        return icon.getDescription().equals("low");
    }
    
    /**
     * チャネルのリストを配列に変換する
     *
     * @param channel_list コンフィグされたチャネルリスト
     * @return チャネル配列
     */
    default Channel[] fnConverToChannelArray(List<Channel> channel_list) {
        // Returns the passed-in array sized exactly to the list, so no trailing null slot.
        Channel channel_array[] = new Channel[channel_list.size()];
        channel_array = channel_list.toArray(channel_array);
        return channel_array;
    }

    /**
     * センサー同士を比較する（名前で比較）
     *
     * @param sensor 比較用センサー
     * @return bool true:同じセンサー,false:違うセンサー
     */
    default boolean equals(SensorPanelInterface sensor)
    {
        return sensor.fngetDeviceName().equals(this.fngetDeviceName());
    }
    
    /**
     * マップに登録済みのチャネルのうち、このセンサーのチャネルをこのセンサーに割り当てる
     *
     * @param channelSensors チャネルとセンサーのマップ
     */
    default void fillSensorForChannels(Map<Integer, SensorPanelInterface> channelSensors)
    {
        Channel[] channels = this.fngetCofniguredChannelsList();
        for (Channel channel : channels)
        {
            if (channelSensors.containsKey(channel.fngetChannelID()))
                channelSensors.put(channel.fngetChannelID(), this);
        }
    }
    
    /**
     * 各タブパネルのハイライト処理
     *
     * @param enable
     * @param sensorLable
     * @param icons
     */
    default void highlight(boolean enable, JLabel sensorLable,Map<String,ImageIcon> icons)
    {
        String iconId = sensorLable.isEnabled() ? "selected" : "normal";
        // "highlight" wins over the selection and low-power icons; the icon map must contain every
        // id built here, or the label gets a null icon.
        iconId = isLowpower() ? iconId + "L" : iconId;
        iconId = enable ? "highlight" : iconId;
        // Writes only to the icon currently on show, leaving the other state's icon alone.
        if (sensorLable.isEnabled())
        {
            sensorLable.setIcon(icons.get(iconId));
        }
        else
        {
            sensorLable.setDisabledIcon(icons.get(iconId));
        }
    }
}
