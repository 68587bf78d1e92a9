/*
 * Loads chunked sound data, keeps one chunk in memory and plays it through the MIDP media API.
 * Callers call loadSound, then openStream to wrap the chunk in a stream, then createPlayer to
 * realize a Player of the matching MIME type. play then sets the volume and starts or releases the
 * player, and closePlayer ends it. currentIndex ties openStream to closePlayer: opening the same
 * index again returns null until closePlayer resets it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {
    private int currentIndex;
    /**
     * Order is wav, midi, mpeg, amr; createPlayer picks an entry by index from its short type
     * name.
     */
    public final String[] mimeTypes = { "audio/x-wav", "audio/midi",
	    "audio/mpeg", "audio/amr" };
    public String platform;
    public byte[][] sounds; // 声音数据，按编号分块存储
    
    public SoundPlayer(String platform) {
	this.platform = platform;
	currentIndex = -1;
    }

    /** 加载指定的声音数据 **/
    public final void loadSound(int needid, String path) {
	// Only the chunk at needid is kept from the array Util.loadChunks returns; the others are
	// nulled so their data can be collected.
	sounds = Util.loadChunks(sounds, path);
	// 清空其它无用数据，保持一个声音文件的数据在内存中
	for (int i = 0; i < sounds.length; i++) {
	    if (i != needid)
		sounds[i] = null;
	}
    }

    /** 打开自定义格式的声音文件数据流 **/
    public final InputStream openStream(int needid) {
	try {
	    // A null here makes createPlayer return null too. An out-of-range index or a null chunk
	    // throws inside the try, also giving null, and currentIndex stays unchanged.
	    if (currentIndex == needid) {
		return null;
	    }
	    ByteArrayInputStream is = new ByteArrayInputStream(sounds[needid]);
	    currentIndex = needid;
	    return is;
	} catch (Exception e) {
	}

	return null;
    }

    /** 根据指定类型创建Player对象 **/
    public final Player createPlayer(InputStream is, String type, int looparg) {
	Player nowPlayer = null;
	if (is != null) {
	    try {
		if (type.equals("mid")) {
		    nowPlayer = Manager.createPlayer(is, mimeTypes[1]);
		} else if (type.equals("wav")) {
		    nowPlayer = Manager.createPlayer(is, mimeTypes[0]);
		} else if (type.equals("mp3")) {
		    nowPlayer = Manager.createPlayer(is, mimeTypes[2]);
		} else if (type.equals("amr")) {
		    nowPlayer = Manager.createPlayer(is, mimeTypes[3]);
		} else {
		    return null;
		}
		// If realize fails, the half-built player is closed before null is returned.
		nowPlayer.realize();
	    } catch (Exception e) {
		if (nowPlayer != null) {
		    nowPlayer.close();
		}
		return null;
	    }
	    nowPlayer.setLoopCount(looparg);
	    return nowPlayer;
	} else {
	    return null;
	}
    }

    /** 根据音量大小播放或停止Player对象 **/
    public final void play(Player player, int volume) {
	if (volume > 0) {
	    VolumeControl vol = (VolumeControl) player
		    .getControl("VolumeControl");
	    // The level is volume times 20, so 1..5 maps to 20..100 on VolumeControl's 0..100 scale.
	    vol.setLevel(volume * 20);
	    startPlayer(player);
	} else {
	    VolumeControl vol = (VolumeControl) player
		    .getControl("VolumeControl");
	    vol.setLevel(volume * 20);
	    releasePlayer(player);
	}
    }

    /** Player开始播放 **/
    private static void startPlayer(Player player) {
	try {
	    // 400 is Player.STARTED; start is skipped when the player is already playing.
	    if (player.getState() != 400) {
		player.start();
	    }
	} catch (Exception e) {
	}
    }

    /** Player停止播放 **/
    public static void stopPlayer(Player player) {
	try {
	    if (player.getState() == 400) {
		player.stop();
	    }
	} catch (Exception e) {
	}
    }

    /** Player释放所占用的资源 **/
    private void releasePlayer(Player player) {
	try {
	    if (player.getState() == 400) {
		player.stop();
	    }
	    // When platform is "NOKIA" the player is only stopped and keeps its resources.
	    if (!platform.equals("NOKIA")) {
		player.deallocate();
	    }
	} catch (Exception ex) {
	    System.out.println(ex);
	}

    }

    /** 关闭Player释放所占用的资源 **/
    public final void closePlayer(Player player) {
	try {
	    if (player.getState() == 400) {
		player.stop();
	    }
	    if (!platform.equals("NOKIA")) {
		player.deallocate();
	    }
	    // Reset so that openStream will serve the same index again.
	    currentIndex = -1;
	    player.close();
	} catch (Exception e) {

	}
    }

}
