/*
 * Opens an SFTP channel with password login through JSch. It then writes an input stream into a
 * remote directory under a timestamped zip name and closes the channel.
 */
package com.pax.poscore.internal;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.pax.poscomm.utils.CommLog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

public class SftpClient {
    /**
     * Set only by a successful connect. disconnect dereferences it, so it needs such a connect
     * first.
     */
    public ChannelSftp channelSftp = null;

    public SftpClient() {
    }

    public ChannelSftp connect(String host, int port, String username, String password) {
        try {
            JSch jsch = new JSch();
            Session session;
            session = jsch.getSession(username, host, port);
            session.setPassword(password);
            Properties sshConfig = new Properties();
            sshConfig.put("StrictHostKeyChecking", "no");
            session.setConfig("PreferredAuthentications", "password");
            session.setConfig(sshConfig);
            // Both the session connect and the channel connect wait up to 15000 ms.
            session.connect(15000);
            Channel channel = session.openChannel("sftp");
            channel.connect(15000);
            channelSftp = (ChannelSftp) channel;
        } catch (Exception e) {
            CommLog.e(e.getLocalizedMessage());
        }
        // On failure the error is logged and the field is returned unchanged, which is null unless
        // an earlier connect succeeded.
        return channelSftp;
    }

    /**
     * Works on the channel passed in, not the field. The name is POSLink plus a yyyyMMddHHmmss
     * timestamp plus .zip, so it changes at most once per second.
     */
    public void upload(String directory, InputStream inputStream, ChannelSftp channelSftp) throws SftpException {
        channelSftp.cd(directory);
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedTime = sdf.format(currentTime);
        String destinationFile = "POSLink" + formattedTime + ".zip";
        channelSftp.put(inputStream, destinationFile);

    }

    public void disconnect() {
        channelSftp.disconnect();
    }
}
