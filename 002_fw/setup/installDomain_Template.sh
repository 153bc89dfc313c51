#!/bin/sh
# Writes the silent script that creates the domain and runs the configuration wizard with it.
# BEA_HOME must be set; TEMPLATE_HOME and TEMPLATE_FILENAME name the domain template to read.
TEMPLATE_HOME=${BEA_HOME}/weblogic81/common/templates/domains
TEMPLATE_FILENAME=wls.jar
SOUT=createDomain.txt
cat > ${SOUT} <<END_OF_SCRIPT
@domainCreationScript@
END_OF_SCRIPT
${BEA_HOME}/weblogic81/common/bin/config.sh -mode=silent -silent_script=${SOUT}
