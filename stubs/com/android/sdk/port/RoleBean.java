/* Stand-in for the SDK core's game role (the host program is not part of this project). */
package com.android.sdk.port;

public class RoleBean {

    private final String roleId;
    private final String roleName;
    private final String serverId;
    private final String serverName;

    public RoleBean(String roleId, String roleName, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
